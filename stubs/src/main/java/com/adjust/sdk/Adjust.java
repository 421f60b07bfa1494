// Stand-in for the Adjust attribution SDK (not rebuilt): every call is a no-op.
package com.adjust.sdk;

import android.app.Activity;

public class Adjust {

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static void trackEvent(String eventToken) {
    }
}
