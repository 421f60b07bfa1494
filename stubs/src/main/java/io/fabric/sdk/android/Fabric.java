// Stand-in for Fabric (crash-reporting kit host, not rebuilt): only remembers that it was initialised.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric sInstance;

    public static Fabric with(Context context, Object... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }
}
