// Stand-in for Google Play services' GoogleApiClient: connecting always succeeds, reported on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private ConnectionCallbacks mCallbacks;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The API is ignored, and build() does not require one, unlike Play services, which throws
         * IllegalArgumentException when no API was added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        /**
         * The failure listener is dropped, since connecting never fails here.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mCallbacks);
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private boolean mConnected;

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
        if (mConnected) {
            return;
        }
        mConnected = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnected && mCallbacks != null) {
                    mCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
