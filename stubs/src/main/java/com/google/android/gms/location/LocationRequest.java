// Stand-in for Google Play services' LocationRequest: the update settings a client asks for.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval = 3600000L;
    private long mFastestInterval = 600000L;
    private int mPriority = 102;

    /**
     * Setters accept any value; Play services rejects negative intervals and unknown priorities.
     */
    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public int getPriority() {
        return mPriority;
    }
}
