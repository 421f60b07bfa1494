package com.solvanor.pdn.ui.event;

/**
 * Event sent to notify that identity is verified
 */
public class IdentityIsVerifiedEvent {
}
