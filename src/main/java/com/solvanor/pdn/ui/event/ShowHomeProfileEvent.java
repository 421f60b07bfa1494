package com.solvanor.pdn.ui.event;

/**
 * Event sent to open profile on home tab
 */
public class ShowHomeProfileEvent {

}
