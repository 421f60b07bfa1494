package com.solvanor.pdn.ui.event;

/**
 * Start verify identity flow
 */
public class StartVerifyIdentityEvent {
}
