package com.solvanor.pdn.ui.event;

/**
 * Launch trash activity
 */
public class StartTrashActivityEvent {
}
