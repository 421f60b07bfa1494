/*
 * Loads every stored preference once, on a background AsyncTask, into seven static holder objects,
 * then keeps those holders and the default SharedPreferences file in step through one save method
 * per value or value pair. start builds the single instance: it takes the application context,
 * opens the default preferences and fires the load. Each save method first blocks on that load
 * through awaitLoad, then changes the field on the matching holder and writes the same value under
 * its key with apply. Reading a value means reading a static holder field directly, and that path
 * has no such wait.
 */
package com.solvanor.pdn.preference.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.concurrent.ExecutionException;

import com.solvanor.pdn.preference.data.ContextualHelp;
import com.solvanor.pdn.preference.data.GCM;
import com.solvanor.pdn.preference.data.Help;
import com.solvanor.pdn.preference.data.Login;
import com.solvanor.pdn.preference.data.Permissions;
import com.solvanor.pdn.preference.data.Rating;
import com.solvanor.pdn.preference.data.Settings;

public class PdnPreferenceManager {

    /**
     * Every key is the fully qualified name of android.preference.PreferenceManager plus a suffix,
     * so changing any constant's text orphans the value already stored on the device. The type
     * word inside a suffix is only text: the get or put call decides the stored type, so the load
     * and the save for one key must use the same type or reading it throws ClassCastException; for
     * example, the TUTORIAL and LOCATION_STATUS keys hold booleans and COOKIES_ACCEPTANCE holds a
     * long.
     */
    private static final String SHARED_PREFERENCE_GCM = PreferenceManager.class.getName() + ".STRING_GCM";
    private static final String SHARED_PREFERENCE_VERSION_CODE = PreferenceManager.class.getName() + ".INTEGER_VERSION_CODE";
    private static final String SHARED_PREFERENCE_TUTORIAL = PreferenceManager.class.getName() + ".STRING_TUTORIAL";
    private static final String SHARED_PREFERENCE_LOGIN = PreferenceManager.class.getName() + ".STRING_LOGIN";
    private static final String SHARED_PREFERENCE_COOKIES_ACCEPTANCE = PreferenceManager.class.getName() + ".STRING_COOKIES_ACCEPTANCE";
    private static final String SHARED_PREFERENCE_TIMELINE_HELP = PreferenceManager.class.getName() + ".STRING_TIMELINE_HELP";
    private static final String SHARED_PREFERENCE_PROCEDURES_HELP = PreferenceManager.class.getName() + ".STRING_PROCEDURES_HELP";
    private static final String SHARED_PREFERENCE_TIMELINE_CONTEXTUAL_HELP = PreferenceManager.class.getName() + ".BOOLEAN_TIMELINE_CONTEXTUAL_HELP";
    private static final String SHARED_PREFERENCE_PROCEDURE_CONTEXTUAL_HELP = PreferenceManager.class.getName() + ".BOOLEAN_PROCEDURE_CONTEXTUAL_HELP";
    private static final String SHARED_PREFERENCE_PROFILE_CONTEXTUAL_HELP = PreferenceManager.class.getName() + ".BOOLEAN_PROFILE_CONTEXTUAL_HELP";
    private static final String SHARED_PREFERENCE_DOCUMENT_CONTEXTUAL_HELP = PreferenceManager.class.getName() + ".BOOLEAN_DOCUMENT_CONTEXTUAL_HELP";
    private static final String SHARED_PREFERENCE_SHARE_CONTEXTUAL_HELP = PreferenceManager.class.getName() + ".BOOLEAN_SHARE_CONTEXTUAL_HELP";
    private static final String SHARED_PREFERENCE_PERMISSION_CAMERA_ALREADY_DENIED = PreferenceManager.class.getName() + ".BOOLEAN_PERMISSION_CAMERA_ALREADY_DENIED";
    private static final String SHARED_PREFERENCE_PERMISSION_LOCATION_ALREADY_DENIED = PreferenceManager.class.getName() + ".BOOLEAN_PERMISSION_LOCATION_ALREADY_DENIED";
    private static final String SHARED_PREFERENCE_PERMISSION_STORAGE_ALREADY_DENIED = PreferenceManager.class.getName() + ".BOOLEAN_PERMISSION_STORAGE_ALREADY_DENIED";
    private static final String SHARED_PREFERENCE_SETTINGS_LOCATION_ENABLED = PreferenceManager.class.getName() + ".STRING_LOCATION_STATUS";
    private static final String SHARED_PREFERENCE_RATING_SHOW_AGAIN = PreferenceManager.class.getName() + ".BOOLEAN_RATING_SHOW_AGAIN";
    private static final String SHARED_PREFERENCE_RATING_LAUNCHES_SINCE_FIRST_LAUNCH = PreferenceManager.class.getName() + ".INTEGER_RATING_LAUNCHES_SINCE_FIRST_LAUNCH";
    private static final String SHARED_PREFERENCE_RATING_LAUNCHES_SINCE_LAST_PROMPT = PreferenceManager.class.getName() + ".INTEGER_RATING_LAUNCHES_SINCE_LAST_PROMPT";
    private static final String SHARED_PREFERENCE_RATING_TIME_SINCE_FIRST_LAUNCH = PreferenceManager.class.getName() + ".LONG_RATING_TIME_SINCE_FIRST_LAUNCH";
    private static final String SHARED_PREFERENCE_RATING_TIME_SINCE_LAST_PROMPT = PreferenceManager.class.getName() + ".LONG_RATING_TIME_SINCE_LAST_PROMPT";

    /**
     * These holders are null until LoadAsyncTask has run. Every save method dereferences one, so
     * it first waits for the load to finish.
     */
    public static Login sLogin;
    /**
     * Each holder is replaced, not updated, whenever a load runs, so a reference that other code
     * kept from before a second start call points at an object the save methods no longer change.
     */
    public static Permissions sPermissions;
    public static GCM sGCM;
    public static Settings sSettings;
    public static Help sHelp;
    public static Rating sRating;
    public static ContextualHelp sContextualHelp;

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;
    /**
     * The one load this instance starts; its get() is the barrier awaitLoad waits on, and because
     * an AsyncTask executes only once, get() on the finished task returns immediately every later
     * time.
     */
    private final LoadAsyncTask mLoadAsyncTask;

    /**
     * Null until start runs, and set again on every start call.
     */
    private static PdnPreferenceManager sInstance;

    /**
     * Returns null if start has not been called yet, so start must run before any caller uses the
     * result.
     */
    public static PdnPreferenceManager getInstance() {
        return sInstance;
    }

    /**********************************************************************************************
     * Start the PdnPreferenceManager
     *
     * @param context A Context which will be use to interact with the Android system
     *********************************************************************************************/
    public static void start(Context context) {
        // Each call builds a new manager with its own load, which reassigns all seven static
        // holders from storage.
        sInstance = new PdnPreferenceManager(context);
    }

    /**********************************************************************************************
     * The constructor, create the PdnPreferenceManager
     *
     * @param context A Context which will be use to interact with the Android system
     *********************************************************************************************/
    private PdnPreferenceManager(Context context) {
        // The application context is kept instead of the caller's, so the singleton, held in a
        // static field, does not keep a shorter-lived context such as an activity alive.
        this.mContext = context.getApplicationContext();
        // All values live in the app's default SharedPreferences file, the one the framework
        // PreferenceManager returns for this package.
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        this.mLoadAsyncTask = new LoadAsyncTask(mSharedPreferences);
        // The load starts here and the constructor returns at once, so right after start the
        // static holders may still be null; only a completed awaitLoad means they are set.
        mLoadAsyncTask.execute();
    }

    /**
     * Blocks until the load has assigned the static holders.
     */
    private void awaitLoad() {
        // get() blocks the calling thread until doInBackground returns, and returns immediately
        // after that; if called on the main thread during the first load, it stalls that thread
        // until every key has been read.
        try {
            mLoadAsyncTask.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the blocking get() cleared, so code higher up can
            // still see the interruption; the method then returns to its caller without the load's
            // result.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // An exception thrown inside doInBackground, such as a ClassCastException from a key
            // stored with another type, arrives here wrapped; it is rethrown unchecked so the save
            // methods need no throws clause, and every later save fails the same way because get()
            // keeps reporting that failure.
            throw new IllegalStateException(e);
        }
    }

    /**********************************************************************************************
     * Save the GCM registration ID
     *
     * @param regId registration ID
     *********************************************************************************************/
    public void saveGCMRegId(String regId) {
        // Same three steps as every save below: wait for the load, set the holder field so readers
        // see the new value at once, then write it with apply, which updates the in-memory
        // preferences immediately and writes to disk in the background without reporting failure.
        // A null regId is passed through as given; the load also yields null when the key is
        // absent.
        awaitLoad();
        sGCM.regId = regId;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(SHARED_PREFERENCE_GCM, regId);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the versionCode
     *
     * @param versionCode app version code
     *********************************************************************************************/
    public void saveVersionCode(int versionCode) {
        awaitLoad();
        // The load reads -1 when this key was never written, so any saved code, including 0, can
        // be told apart from no value.
        sGCM.versionCode = versionCode;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putInt(SHARED_PREFERENCE_VERSION_CODE, versionCode);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the login
     *
     * @param login User login
     *********************************************************************************************/
    public void saveLogin(String login) {
        awaitLoad();
        // A null login reads back as null on the next load as well, matching the default used
        // there.
        sLogin.login = login;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(SHARED_PREFERENCE_LOGIN, login);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the showTutorial
     *
     * @param showTutorial whether the tutorial should be shown or not
     *********************************************************************************************/
    public void saveShowTutorial(boolean showTutorial) {
        awaitLoad();
        // The load defaults this flag to true, so it stays true until false is saved here.
        sLogin.showTutorial = showTutorial;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_TUTORIAL, showTutorial);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the cookie acceptance
     *
     * @param cookiesAcceptance cookies acceptance
     *********************************************************************************************/
    public void saveCookieAcceptance(long cookiesAcceptance) {
        awaitLoad();
        // The load reads this with getLong and uses 0 when nothing was saved, so 0 also stands for
        // never saved.
        sLogin.cookiesAcceptance = cookiesAcceptance;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putLong(SHARED_PREFERENCE_COOKIES_ACCEPTANCE, cookiesAcceptance);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set whether the location is enabled or not
     * @param locationEnabled location status
     *********************************************************************************************/
    public void saveSettingsLocationEnabled(boolean locationEnabled) {
        awaitLoad();
        // The load defaults this to true, so location counts as enabled until false is saved.
        sSettings.locationEnabled = locationEnabled;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_SETTINGS_LOCATION_ENABLED, locationEnabled);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set timelineHelp
     * @param timelineHelp timelineHelp
     *********************************************************************************************/
    public void saveTimelineHelp(boolean timelineHelp) {
        awaitLoad();
        // Both help flags load as false when unset, unlike the tutorial flag, so only a saved true
        // changes them.
        sHelp.timeline = timelineHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_TIMELINE_HELP, timelineHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set proceduresHelp
     * @param proceduresHelp proceduresHelp
     *********************************************************************************************/
    public void saveProceduresHelp(boolean proceduresHelp) {
        awaitLoad();
        sHelp.procedures = proceduresHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_PROCEDURES_HELP, proceduresHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the timelineContextualHelp
     * @param timelineContextualHelp timelineContextualHelp
     *********************************************************************************************/
    public void saveTimelineContextualHelp(boolean timelineContextualHelp) {
        awaitLoad();
        // The five contextual help flags each have their own key and setter and load as false when
        // unset; setting one leaves the other four unchanged.
        sContextualHelp.timeline = timelineContextualHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_TIMELINE_CONTEXTUAL_HELP, timelineContextualHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the procedureContextualHelp
     * @param procedureContextualHelp procedureContextualHelp
     *********************************************************************************************/
    public void saveProcedureContextualHelp(boolean procedureContextualHelp) {
        awaitLoad();
        sContextualHelp.procedure = procedureContextualHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_PROCEDURE_CONTEXTUAL_HELP, procedureContextualHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the profileContextualHelp
     * @param profileContextualHelp profileContextualHelp
     *********************************************************************************************/
    public void saveProfileContextualHelp(boolean profileContextualHelp) {
        awaitLoad();
        sContextualHelp.profile = profileContextualHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_PROFILE_CONTEXTUAL_HELP, profileContextualHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the shareContextualHelp
     * @param shareContextualHelp shareContextualHelp
     *********************************************************************************************/
    public void saveShareContextualHelp(boolean shareContextualHelp) {
        awaitLoad();
        sContextualHelp.share = shareContextualHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_SHARE_CONTEXTUAL_HELP, shareContextualHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the documentContextualHelp
     * @param documentContextualHelp documentContextualHelp
     *********************************************************************************************/
    public void saveDocumentContextualHelp(boolean documentContextualHelp) {
        awaitLoad();
        sContextualHelp.document = documentContextualHelp;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_DOCUMENT_CONTEXTUAL_HELP, documentContextualHelp);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the permissionCameraAlreadyDenied
     * @param permissionCameraAlreadyDenied permissionCameraAlreadyDenied
     *********************************************************************************************/
    public void savePermissionCameraAlreadyDenied(boolean permissionCameraAlreadyDenied) {
        awaitLoad();
        // The three denial flags load as false when unset, so a permission counts as not yet
        // denied until true is saved for it.
        sPermissions.cameraAlreadyDenied = permissionCameraAlreadyDenied;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_PERMISSION_CAMERA_ALREADY_DENIED, permissionCameraAlreadyDenied);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the permissionLocationAlreadyDenied
     * @param permissionLocationAlreadyDenied permissionLocationAlreadyDenied
     *********************************************************************************************/
    public void savePermissionLocationAlreadyDenied(boolean permissionLocationAlreadyDenied) {
        awaitLoad();
        sPermissions.locationAlreadyDenied = permissionLocationAlreadyDenied;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_PERMISSION_LOCATION_ALREADY_DENIED, permissionLocationAlreadyDenied);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the permissionStorageAlreadyDenied
     * @param permissionStorageAlreadyDenied permissionStorageAlreadyDenied
     *********************************************************************************************/
    public void savePermissionStorageAlreadyDenied(boolean permissionStorageAlreadyDenied) {
        awaitLoad();
        sPermissions.storageAlreadyDenied = permissionStorageAlreadyDenied;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_PERMISSION_STORAGE_ALREADY_DENIED, permissionStorageAlreadyDenied);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set whether we should show the rating dialog again
     * @param showAgain rating showAgain
     *********************************************************************************************/
    public void saveRatingShowAgain(boolean showAgain) {
        awaitLoad();
        // The load defaults showAgain to true, so the flag stays on until false is saved.
        sRating.showAgain = showAgain;
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean(SHARED_PREFERENCE_RATING_SHOW_AGAIN, showAgain);
        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the rating time and launches since the last prompt
     *
     * @param timeSinceLastPrompt the rating time since last prompt
     * @param launchesSinceLastPrompt the rating launches since last prompt
     *********************************************************************************************/
    public void saveRatingSinceLastPromptData(long timeSinceLastPrompt, int launchesSinceLastPrompt) {
        awaitLoad();
        // Time and launch count share one editor and one apply, so both values reach the
        // preferences together.
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();

        // The time is put only when it differs from the held value, while the launch count is
        // always put. Example: with 5000 held, a call with (5000, 3) puts only the count key; a
        // call with (6000, 4) puts both, and the holder then holds 6000 and 4.
        if (sRating.timeSinceLastPrompt != timeSinceLastPrompt) {
            sRating.timeSinceLastPrompt = timeSinceLastPrompt;
            prefsEditor.putLong(SHARED_PREFERENCE_RATING_TIME_SINCE_LAST_PROMPT, timeSinceLastPrompt);
        }

        sRating.launchesSinceLastPrompt = launchesSinceLastPrompt;
        prefsEditor.putInt(SHARED_PREFERENCE_RATING_LAUNCHES_SINCE_LAST_PROMPT, launchesSinceLastPrompt);

        prefsEditor.apply();
    }

    /**********************************************************************************************
     * Set the rating time and launches since the first launch
     *
     * @param timeSinceFirstLaunch the rating time since the first launch
     * @param launchesSinceFirstLaunch the rating launches since the first launch
     *********************************************************************************************/
    public void saveRatingSinceFirstLaunchData(long timeSinceFirstLaunch, int launchesSinceFirstLaunch) {
        awaitLoad();
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();

        // Same rule as the last-prompt pair: holding 0 after a fresh load, (0, 1) puts only the
        // launch count, while (1200, 2) puts both keys.
        if (sRating.timeSinceFirstLaunch != timeSinceFirstLaunch) {
            sRating.timeSinceFirstLaunch = timeSinceFirstLaunch;
            prefsEditor.putLong(SHARED_PREFERENCE_RATING_TIME_SINCE_FIRST_LAUNCH, timeSinceFirstLaunch);
        }

        sRating.launchesSinceFirstLaunch = launchesSinceFirstLaunch;
        prefsEditor.putInt(SHARED_PREFERENCE_RATING_LAUNCHES_SINCE_FIRST_LAUNCH, launchesSinceFirstLaunch);

        prefsEditor.apply();
    }

    /**********************************************************************************************
     * AsyncTask
     * Load all values from the sharedPreferences and store them into the static classes,
     * off the main thread.
     *********************************************************************************************/
    private static class LoadAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * The same SharedPreferences instance the manager uses; the task is a static nested class,
         * so it receives it through its constructor rather than from an outer instance.
         */
        public SharedPreferences mSharedPreferences;

        public LoadAsyncTask(SharedPreferences sharedPreferences) {
            mSharedPreferences = sharedPreferences;
        }

        /**
         * Runs on an AsyncTask worker thread. Each group creates a fresh holder and assigns it to
         * the static field before filling its fields, so code reading without awaitLoad can see
         * null holders, or a holder still showing Java defaults such as false and 0 where the
         * stored default is true or -1. No onPostExecute is defined, so completion is visible only
         * through get().
         */
        @Override
        protected Void doInBackground(Void... params) {
            sLogin = new Login();
            // Defaults when a key is absent: cookie acceptance 0, tutorial true, login null.
            sLogin.cookiesAcceptance = mSharedPreferences.getLong(SHARED_PREFERENCE_COOKIES_ACCEPTANCE, 0);
            sLogin.showTutorial = mSharedPreferences.getBoolean(SHARED_PREFERENCE_TUTORIAL, true);
            sLogin.login = mSharedPreferences.getString(SHARED_PREFERENCE_LOGIN, null);

            sPermissions = new Permissions();
            sPermissions.cameraAlreadyDenied =
                    mSharedPreferences.getBoolean(SHARED_PREFERENCE_PERMISSION_CAMERA_ALREADY_DENIED, false);
            sPermissions.storageAlreadyDenied =
                    mSharedPreferences.getBoolean(SHARED_PREFERENCE_PERMISSION_STORAGE_ALREADY_DENIED, false);
            sPermissions.locationAlreadyDenied =
                    mSharedPreferences.getBoolean(SHARED_PREFERENCE_PERMISSION_LOCATION_ALREADY_DENIED, false);

            sSettings = new Settings();
            // Location enabled defaults to true, like the tutorial and show-again flags; every
            // other boolean here defaults to false.
            sSettings.locationEnabled = mSharedPreferences.getBoolean(SHARED_PREFERENCE_SETTINGS_LOCATION_ENABLED, true);

            sGCM = new GCM();
            sGCM.regId = mSharedPreferences.getString(SHARED_PREFERENCE_GCM, null);
            // -1 marks a version code that was never saved; the registration id defaults to null.
            sGCM.versionCode = mSharedPreferences.getInt(SHARED_PREFERENCE_VERSION_CODE, -1);

            sHelp = new Help();
            sHelp.procedures = mSharedPreferences.getBoolean(SHARED_PREFERENCE_PROCEDURES_HELP, false);
            sHelp.timeline = mSharedPreferences.getBoolean(SHARED_PREFERENCE_TIMELINE_HELP, false);
            sContextualHelp = new ContextualHelp();
            sContextualHelp.procedure = mSharedPreferences.getBoolean(SHARED_PREFERENCE_PROCEDURE_CONTEXTUAL_HELP, false);
            sContextualHelp.timeline = mSharedPreferences.getBoolean(SHARED_PREFERENCE_TIMELINE_CONTEXTUAL_HELP, false);
            sContextualHelp.profile = mSharedPreferences.getBoolean(SHARED_PREFERENCE_PROFILE_CONTEXTUAL_HELP, false);
            sContextualHelp.document = mSharedPreferences.getBoolean(SHARED_PREFERENCE_DOCUMENT_CONTEXTUAL_HELP, false);
            sContextualHelp.share = mSharedPreferences.getBoolean(SHARED_PREFERENCE_SHARE_CONTEXTUAL_HELP, false);

            sRating = new Rating();
            sRating.showAgain = mSharedPreferences.getBoolean(SHARED_PREFERENCE_RATING_SHOW_AGAIN, true);
            // All four rating counters start at 0 when no rating data was ever saved.
            sRating.timeSinceFirstLaunch = mSharedPreferences.getLong(SHARED_PREFERENCE_RATING_TIME_SINCE_FIRST_LAUNCH, 0);
            sRating.timeSinceLastPrompt = mSharedPreferences.getLong(SHARED_PREFERENCE_RATING_TIME_SINCE_LAST_PROMPT, 0);
            sRating.launchesSinceFirstLaunch =
                    mSharedPreferences.getInt(SHARED_PREFERENCE_RATING_LAUNCHES_SINCE_FIRST_LAUNCH, 0);
            sRating.launchesSinceLastPrompt = mSharedPreferences.getInt(SHARED_PREFERENCE_RATING_LAUNCHES_SINCE_LAST_PROMPT, 0);
            // The result type is Void, so null is the only value get() hands back to awaitLoad.
            return null;
        }
    }
}
