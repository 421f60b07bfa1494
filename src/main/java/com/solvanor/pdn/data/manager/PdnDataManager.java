package com.solvanor.pdn.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvanor.pdn.utils.PdnLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Manage SharedPreferences
 */
public class PdnDataManager {

    private static final String LOG_TAG = PdnDataManager.class.getSimpleName();

    private final SharedPreferences sharedPreferences;

    /**
     * List of keys to be reset
     */
    private Set<String> keys = new HashSet<>();

    /* SINGLETON */
    private static PdnDataManager sInstance;

    /**
     * Holds null until start() runs. Every static accessor below dereferences it, so any call made
     * before start() throws NullPointerException.
     */
    private static PdnDataManager getInstance() {
        return sInstance;
    }

    /**
     * Call it at startup.
     *
     * @param context the context
     */
    public static void start(Context context) {
        // Calling start() again replaces the instance and drops the keys registered so far, so a
        // later stop() no longer removes them.
        sInstance = new PdnDataManager(context);
    }

    /**
     * - reset keys
     */
    public static void stop() {

        PdnDataManager dataManager = PdnDataManager.getInstance();

        // Removes only the keys written through put() since the last start(). The key set lives in
        // memory, so values written by an earlier process stay in preferences.
        dataManager.reset();
    }

    private PdnDataManager(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    //==============================================================================================
    // {{KEY-VALUE}}
    //==============================================================================================

    /**
     * Check if a key exists.
     *
     * @param key the key
     * @return true if exists, false otherwise
     */
    public static boolean exists(String key)
    {
        PdnDataManager dataManager = PdnDataManager.getInstance();

        return dataManager.sharedPreferences.contains(key);
    }

    /**
     * Get a value from its key.
     *
     * @param key the key
     * @return the value
     */
    public static String get(String key)
    {
        PdnLog.i(LOG_TAG, "Get value from key=" + key);

        PdnDataManager dataManager = PdnDataManager.getInstance();

        // Returns null when the key is absent. SharedPreferences throws ClassCastException if the
        // stored value is not a String.
        return dataManager.sharedPreferences.getString(key, null);
    }

    /**
     * Put a value to its key.
     *
     * @param key the key
     * @param value the value to put
     */
    public static void put(String key, String value)
    {
        PdnLog.i(LOG_TAG, "Put value from key=" + key);

        PdnDataManager dataManager = PdnDataManager.getInstance();

        // register key to reset later
        dataManager.keys.add(key);

        // The key set is a HashSet, so putting the same key twice registers it once.
        SharedPreferences.Editor editor = dataManager.sharedPreferences.edit();

        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following get() already sees the value.
        editor.apply();
    }

    /**
     * Remove the values of all registered keys.
     */
    private void reset() {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        for(String key : keys)
        {
            PdnLog.i(LOG_TAG, "Reset value from key=" + key);
            editor.remove(key);
        }

        // A single apply() commits all removals together.
        editor.apply();
    }
}
