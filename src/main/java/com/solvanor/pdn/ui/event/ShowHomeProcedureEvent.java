package com.solvanor.pdn.ui.event;

/**
 * Event sent to open procedures on home tab
 */
public class ShowHomeProcedureEvent {
}
