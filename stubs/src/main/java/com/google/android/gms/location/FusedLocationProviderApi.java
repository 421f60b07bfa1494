// Stand-in for Google Play services' fused location provider: relays fixes from Android's LocationManager
// (GPS and network for high accuracy, network only otherwise) to the Play services listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> mListeners =
            new HashMap<LocationListener, android.location.LocationListener>();

    /**
     * Returns nothing, where Play services returns a PendingResult.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener relay = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        mListeners.put(listener, relay);
        String[] providers = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                // Only the fastest interval reaches LocationManager as the minimum time, and the
                // request's interval is ignored; a missing permission is only logged, where Play
                // services throws SecurityException.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, relay, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("FusedLocationApi", "no updates from " + provider + ": " + e.getMessage());
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener relay = mListeners.remove(listener);
        if (relay != null) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(relay);
        }
    }
}
