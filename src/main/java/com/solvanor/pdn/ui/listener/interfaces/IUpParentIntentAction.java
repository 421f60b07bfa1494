package com.solvanor.pdn.ui.listener.interfaces;

import android.content.Intent;

/**
 * Implemented by screens whose parent needs extras when it is reached with the up button.
 */
public interface IUpParentIntentAction {

    /**
     * Set an intent extra when the up button is clicked when we want to access to the parent
     * @param upIntent the intent that contains extra
     */
    void setParentIntentParams(Intent upIntent);
}
