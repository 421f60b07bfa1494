/*
 * Resolves a latitude and longitude pair to a locality name with the Android Geocoder, caches it
 * and reports the outcome as an event tagged with the request counter. The constructor stores the
 * coordinates and builds a Geocoder only when the platform reports one. doRequest looks up at most
 * one address, stores its locality in mAddress and turns every lookup problem into a
 * RetrofitError. onSuccess then caches mAddress under the same coordinates and posts it, while
 * onFailure posts the error.
 */
package com.solvanor.pdn.network.request.impl.geocoder;

import android.location.Address;
import android.location.Geocoder;

import com.solvanor.pdn.cache.PdnAddressCache;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.PdnLog;

import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

/**
 * Request to get the locality from a latitude and longitude
 *
 */
public class GeocoderRequest extends AbstractRequest {

    private static final String LOG_TAG = GeocoderRequest.class.getSimpleName();

    private final double mLatitude;
    private final double mLongitude;
    private String mAddress;

    /**
     * Stays null when Geocoder.isPresent() is false; doRequest then leaves addresses null and
     * treats the lookup as having found no address.
     */
    private Geocoder mGeocoder;

    public GeocoderRequest(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;

        if (Geocoder.isPresent()) {
            // Reads the inherited context field, so that field must already be set when this
            // constructor runs.
            mGeocoder = new Geocoder(context, Locale.getDefault());
        }
    }

    @Override
    public void doRequest() throws RetrofitError {

        List<Address> addresses = null;
        Address address;

        try {
            if (mGeocoder != null) {
                addresses = mGeocoder.getFromLocation(mLatitude, mLongitude, 1);
            }

            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
                if (address != null) {
                    // getLocality may return null, and in that case null is what onSuccess caches
                    // and posts.
                    mAddress = address.getLocality();
                } else {
                    throw RetrofitError
                            .unexpectedError(null,
                                    new Exception("No address associated for this location"));
                }
            } else {
                throw RetrofitError
                        .unexpectedError(null,
                                new Exception("No address associated for this location"));
            }
        } catch (Exception e) {
            // This block also catches the RetrofitErrors thrown just above, as well as IO failures
            // from getFromLocation. Each is logged and rethrown as a new RetrofitError that
            // carries only the message, so the original exception is not attached as the cause.
            // For example, with no Geocoder, addresses stays null, the else branch throws, and
            // this block logs and rethrows that error.
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            throw RetrofitError.unexpectedError(null, new Exception(e.getMessage()));
        }
    }

    @Override
    public void onSuccess() {
        // The address cache is written before the SuccessEvent is posted.
        PdnAddressCache.addAddress(mLatitude, mLongitude, mAddress);
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mAddress));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }

    public static class SuccessEvent extends AbstractEvent {
        private final String mAddress;

        public SuccessEvent(int counter, String address) {
            super(counter);
            mAddress = address;
        }

        public String getAddress() {
            return mAddress;
        }


    }
}
