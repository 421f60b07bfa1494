package com.solvanor.pdn.gcm.manager;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solvanor.pdn.utils.PdnLog;

import java.io.IOException;

/**
 * Manager used for Google Cloud Messaging (GCM) management
 */
public class PdnGcmManager {

    /*
    ----------------------------------------------------------
    Field(s)
    ----------------------------------------------------------
     */

    private final static String LOG_TAG = PdnGcmManager.class.getSimpleName();

    /*
    ----------------------------------------------------------
    Member(s)
    ----------------------------------------------------------
     */

    private static PdnGcmManager sInstance;

    private final Context context;

    /*
    ----------------------------------------------------------
    Constructo(s)
    ----------------------------------------------------------
     */

    public static void start(Context context) {
        // This must run before getRegId. Each call replaces the instance, and the given context is
        // kept for as long as the instance lives.
        sInstance = new PdnGcmManager(context);
    }

    /*
    ----------------------------------------------------------
    Method(s)
    ----------------------------------------------------------
     */

    /**
     * Returns the singleton instance
     *
     * @return the PdnGcmManager singleton
     */
    private static PdnGcmManager getInstance() {
        return sInstance;
    }

    /**
     * Use to initialized members
     *
     * @param context context of the calling class
     */
    private PdnGcmManager(Context context) {
        this.context = context;
    }

    /**
     * Get the GCM ID from the Google Cloud Messaging system
     *
     * @return the GCM ID value
     */
    public static String getRegId() {
        // Stays null when registration fails, so callers must handle a null id.
        String regId = null;

        try {

            PdnGcmManager pdnGcmManager = getInstance();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(pdnGcmManager.context);
            // register blocks on network I/O, so getRegId must be called off the main thread.
            regId = gcm.register("YOUR_GCM_SENDER_ID");

            PdnLog.i(LOG_TAG, "Device registered to GCM");
        } catch (IOException ex) {
            PdnLog.e(LOG_TAG, "Failed to register with GCM: " + ex.getMessage(), ex);
        }

        return regId;
    }
}
