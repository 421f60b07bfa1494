/*
 * Wraps Google Play services fused location behind one process-wide instance that streams
 * high-accuracy fixes and posts events on the app's event bus. The calls must run in order:
 * start(context) creates the instance, then initLocationManager builds and connects the client.
 * onConnected then requests updates, and onLocationChanged stores each fix and posts
 * LocationReadyEvent the first time a fix is accurate to 20 m or better. releaseLocationManager
 * removes updates before disconnecting, and changeLocationsProvidersState posts
 * LocationProviderChange only when the provider on/off state changes.
 */
package com.solvanor.pdn.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.utils.PdnLog;

public class PdnLocationManager
    implements LocationListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String LOG_TAG = PdnLocationManager.class.getSimpleName();

    /**
     * Accuracy threshold in meters, compared with Location.getAccuracy(): a fix of 15.0 passes and
     * one of 35.0 does not.
     */
    private final static long MIN_ACCURACY = 20L;

    /**
     * Update periods in milliseconds: the provider aims for a fix every 10 s and delivers at most
     * one every 5 s.
     */
    private final static long INTERVAL = 10000;
    private final static long FASTEST_INTERVAL = 5000;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLastKnownLocation;

    /**
     * Set by initLocationManager and cleared by onStop; every client call checks it, so none runs
     * before the client is built.
     */
    private boolean isInitialized = false;
    /**
     * Becomes true on the first accurate fix and nothing here resets it, so LocationReadyEvent is
     * posted at most once per instance.
     */
    private boolean isGeolocationDataReady = false;

    /**
     * Starts false, so the first changeLocationsProvidersState call that finds a provider enabled
     * posts an event.
     */
    private boolean mLocationProviderEnable = false;

    private Context mContext;
    
    // ======================= STATIC

    private static PdnLocationManager sInstance;

    /**
     * Each call replaces the instance, and getInstance returns null until this has run.
     */
    public static void start(Context pContext) {
        sInstance = new PdnLocationManager(pContext);
    }

    public static PdnLocationManager getInstance() {
        return sInstance;
    }

    public static boolean locationProvidersAreEnabled(Context pContext) {
        LocationManager lLocationManager = (LocationManager) pContext
            .getSystemService(Context.LOCATION_SERVICE);

        return lLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || lLocationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // ======================= INSTANCE

    private PdnLocationManager(Context pContext) {
        mContext = pContext;
    }

    @Override
    public void onConnectionSuspended(int pI) {
        PdnLog.e(LOG_TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnected(Bundle bundle) {
        PdnLog.e(LOG_TAG, "onConnected");
        // Updates can be requested only while the client is connected, so they start from this
        // callback and not right after connect().
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        PdnLog.e(LOG_TAG, "onConnectionFailed");
    }

    @Override
    public void onLocationChanged(Location pLocation) {
        PdnLog.e(LOG_TAG, "onLocationChanged");
        // Every fix is kept as the last location whatever its accuracy; only the ready event
        // depends on MIN_ACCURACY.
        mLastKnownLocation = pLocation;
        if (pLocation.getAccuracy() <= MIN_ACCURACY && !isGeolocationDataReady) {
            isGeolocationDataReady = true;
            PdnEventManager.getInstance().postEvent(new LocationReadyEvent());
        }
    }

    public void initLocationManager() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).build();

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The flag is set before connect(), so when onConnected runs, the isInitialized check in
        // startLocationUpdates passes.
        isInitialized = true;
        mGoogleApiClient.connect();
    }

    public void releaseLocationManager() {
        // Updates are removed while the client is still connected; after onStop the connection
        // check fails, and removal would only log.
        stopLocationUpdates();
        onStop();
    }

    public void onStart() {
        PdnLog.e(LOG_TAG, "onStart");
        if(isInitialized) {
            mGoogleApiClient.connect();
        } else {
            PdnLog.e(LOG_TAG, "Google Api Client not initialized ! call initLocationRequest before");
        }
    }

    public void onStop() {
        PdnLog.e(LOG_TAG, "onStop");
        if(isInitialized) {
            mGoogleApiClient.disconnect();
            // With the flag cleared, a later onStart only logs; initLocationManager must run again
            // to rebuild and connect the client.
            isInitialized = false;
        } else {
            PdnLog.e(LOG_TAG, "Google Api Client not initialized ! call initLocationRequest before");
        }

    }

    public void startLocationUpdates() {
        PdnLog.e(LOG_TAG, "startLocationUpdates");
        if(isInitializedAndGoogleAPIClientConnected()) {
            PdnLog.e(LOG_TAG, "requestLocationUpdates");
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        } else {
            PdnLog.e(LOG_TAG, "Google Api Client not initialized ! call initLocationRequest before");
        }
    }

    public void stopLocationUpdates() {
        PdnLog.e(LOG_TAG, "stopLocationUpdates");
        if(isInitializedAndGoogleAPIClientConnected()) {
            LocationServices.FusedLocationApi.
                removeLocationUpdates(mGoogleApiClient, this);
        } else {
            PdnLog.e(LOG_TAG, "Google Api Client not initialized ! call initLocationRequest before");
        }
    }

    public boolean isInitializedAndGoogleAPIClientConnected() {
        return isInitialized && mGoogleApiClient.isConnected();
    }

    public Location getLastLocation() {
        return mLastKnownLocation;
    }

    public boolean isGeolocationDataReady() {
        return isGeolocationDataReady;
    }

    public boolean isLocationsProvidersEnable() {
        return mLocationProviderEnable;
    }

    public void changeLocationsProvidersState(Context pContext) {
        boolean isLocationEnable = PdnLocationManager.locationProvidersAreEnabled(pContext);
        // Compares with the stored state, so repeated calls with no change post nothing; for
        // example, a change from false to true posts one event carrying true.
        if (mLocationProviderEnable != isLocationEnable) {
            mLocationProviderEnable = isLocationEnable;
            PdnEventManager.getInstance().postEvent(new LocationProviderChange(mLocationProviderEnable));
        }
    }


    public static class LocationProviderChange {

        private boolean mLocationIsEnabled;

        public LocationProviderChange(boolean pLocationIsEnabled) {
            this.mLocationIsEnabled = pLocationIsEnabled;
        }

        public boolean isLocationEnabled() {
            return mLocationIsEnabled;
        }
    }

    public static class LocationReadyEvent{

    }
}
