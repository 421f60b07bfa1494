/*
 * Change carries a snapshot of the network status and airplane mode taken when the broadcast
 * arrived. Both fields are final, so a subscriber sees the state at posting time even if the
 * network has changed again since.
 */
package com.solvanor.pdn.network.event;

import com.solvanor.pdn.network.manager.PdnConnectivityManager.ConnectivityStatusEnum;

/**
 * Events posted by PdnConnectivityManager.
 */
public class ConnectivityEvent {

    /**
     * Posted on each connectivity or airplane mode change.
     */
    public static class Change {

        private final ConnectivityStatusEnum mConnectivityStatus;
        private final boolean mAirplaneModeOn;

        public Change(ConnectivityStatusEnum connectivityStatus, boolean airplaneModeOn) {
            mConnectivityStatus = connectivityStatus;
            mAirplaneModeOn = airplaneModeOn;
        }

        public ConnectivityStatusEnum getConnectivityStatus() {
            return mConnectivityStatus;
        }

        public boolean isAirplaneModeOn() {
            return mAirplaneModeOn;
        }
    }
}
