/*
 * Reacts to every broadcast it receives, whatever its action, by telling
 * PdnActivityLifecycleCallbacks to treat the app as being in the background.
 */
package com.solvanor.pdn.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;

/**
 * A receiver dedicated to turn on/off of the screen
 */
public class PdnScreenReceiver extends BroadcastReceiver {

    /* *********************************************************************************************
     * PUBLIC METHODS from BroadcastReceiver
     **********************************************************************************************/

    @Override
    public void onReceive(Context context, Intent intent) {
        PdnActivityLifecycleCallbacks.forceToAppIsInBackground();
    }

}
