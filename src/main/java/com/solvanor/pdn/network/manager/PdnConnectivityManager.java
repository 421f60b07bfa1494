/*
 * Registers one receiver per process for connectivity and airplane mode broadcasts on the
 * application context. For each broadcast that is not the initial sticky one, it posts a Change
 * through the event manager, with values read straight from the system services. The status
 * methods read the singleton's context, so a getConnectivityStatus call before start() fails with
 * a NullPointerException on sInstance.
 */
package com.solvanor.pdn.network.manager;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.solvanor.pdn.network.event.ConnectivityEvent;

/**
 * Keeps the connectivity status up to date with a receiver of the connectivity and airplane mode
 * broadcasts, and posts a ConnectivityEvent.Change on each of them.
 */
public class PdnConnectivityManager {

    public enum ConnectivityStatusEnum {
        CONNECTIVITY_STATUS_WIFI,
        CONNECTIVITY_STATUS_MOBILE,
        CONNECTIVITY_STATUS_NOT_REACHABLE
    }

    private static PdnConnectivityManager sInstance;

    private final Context mContext;

    private PdnConnectivityManager(Context context) {
        mContext = context;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky connectivity broadcast delivered at registration is not a change
                if (!isInitialStickyBroadcast()) {
                    // Status and airplane mode are read again here from the system services, not
                    // taken from the intent's extras.
                    PdnEventManager.getInstance().postEvent(new ConnectivityEvent.Change(getConnectivityStatus(), isAirplaneModeOn()));
                }
            }
        }, intentFilter);
    }

    public static void start(Context context) {
        if (sInstance == null) {
            // The application context lets the receiver, which is never unregistered, outlive the
            // Activity that called start().
            sInstance = new PdnConnectivityManager(context.getApplicationContext());
        }
    }

    public static ConnectivityStatusEnum getConnectivityStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sInstance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as NOT_REACHABLE.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return ConnectivityStatusEnum.CONNECTIVITY_STATUS_NOT_REACHABLE;
        }
        // Any connected type other than TYPE_WIFI reports MOBILE.
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ?
                ConnectivityStatusEnum.CONNECTIVITY_STATUS_WIFI : ConnectivityStatusEnum.CONNECTIVITY_STATUS_MOBILE;
    }

    /**
     * Settings.System.AIRPLANE_MODE_ON is deprecated, and it is used on purpose for older
     * releases.
     */
    @SuppressWarnings("deprecation")
    private static boolean isAirplaneModeOn() {
        ContentResolver contentResolver = sInstance.mContext.getContentResolver();
        // The setting lives in Settings.Global from API 17 and in Settings.System before. A
        // missing value defaults to 0, meaning off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0 :
                Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
}
