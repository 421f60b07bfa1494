/*
 * Event with one flag telling the user information form whether its address field should start
 * opened.
 */
package com.solvanor.pdn.ui.event;

/**
 * Launch user information form activity
 */
public class StartMyInformationActivityEvent {
    private final boolean mNeedAddressFieldOpened;

    public StartMyInformationActivityEvent(boolean needAddressFieldOpened) {
        this.mNeedAddressFieldOpened = needAddressFieldOpened;
    }

    public boolean needAddressFieldOpened() {
        return mNeedAddressFieldOpened;
    }
}
