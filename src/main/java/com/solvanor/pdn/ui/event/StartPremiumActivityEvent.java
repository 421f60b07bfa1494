package com.solvanor.pdn.ui.event;

/**
 * Launch premium activity event
 */
public class StartPremiumActivityEvent {
}
