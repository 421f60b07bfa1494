/*
 * Reacts to a location provider change broadcast by asking the shared PdnLocationManager instance
 * to refresh its providers' state, using the receiving context.
 */
package com.solvanor.pdn.document.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvanor.pdn.location.PdnLocationManager;

public class LocationProviderChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        PdnLocationManager.getInstance().changeLocationsProvidersState(context);

    }
}
