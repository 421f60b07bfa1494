// Stand-in for the Crashlytics kit (crash reporting is not rebuilt): log lines go to logcat only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
