package com.solvanor.pdn.application;

import android.app.Activity;
import android.os.Bundle;

import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jraf.android.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksCompat;

/**
 * Follows the activities to lock the session: once the application has been in background (no
 * started activity, or the screen turned off) for longer than BACKGROUND_TIMEOUT, the next screen
 * needing login which starts or resumes opens LoginActivity. Splash and Login screens end the
 * background time, since they lead to a login. Also keeps the last resumed activity and the
 * history of the living activities.
 */
public class PdnActivityLifecycleCallbacks implements ActivityLifecycleCallbacksCompat {

    public static final String LOG_TAG = PdnActivityLifecycleCallbacks.class.getSimpleName();

    /**
     * Time in background, in ms, after which the user must log in again
     */
    private static final long BACKGROUND_TIMEOUT = 5 * 60 * 1000L;

    /**
     * Time in background, in ms, after which HOME keeps its current tab rather than the one its
     * intent asked for
     */
    private static final long TIMELINE_TIMEOUT = 60 * 1000L;

    private static final long NOT_IN_BACKGROUND = -1L;

    /**
     * When the application went to background. 0 at process start: a screen restored or opened
     * from outside before any login then asks for it.
     */
    private static long sBackgroundTime = 0L;
    private static long sLastBackgroundDuration = 0L;
    private static int sStartedActivitiesCount = 0;
    private static boolean sLoginLaunched = false;
    private static Activity sLastActivityResumed;
    private static Class<? extends Activity> sClassActivityPermissionShown;
    private static final List<Activity> sHistory = Collections.synchronizedList(new ArrayList<Activity>());

    /* *********************************************************************************************
     * STATIC METHODS
     **********************************************************************************************/

    /**
     * Opens LoginActivity when the background timeout is over.
     *
     * @return true if a login was launched and is still waited for
     */
    public static boolean startLoginIfNeeded(AbstractActivity activity) {
        if (activity instanceof SplashActivity || activity instanceof LoginActivity || !activity.isLoginIsNeeded()) {
            return false;
        }
        if (!sLoginLaunched) {
            sLastBackgroundDuration = sBackgroundTime == NOT_IN_BACKGROUND ? 0 : System.currentTimeMillis() - sBackgroundTime;
            if (!backgroundTimeoutIsOver()) {
                sBackgroundTime = NOT_IN_BACKGROUND;
                return false;
            }
            sLoginLaunched = true;
            LoginActivity.start(activity);
        }
        return true;
    }

    /**
     * Marks the application as in background from now on, if not already
     */
    public static void forceToAppIsInBackground() {
        if (sBackgroundTime == NOT_IN_BACKGROUND) {
            sBackgroundTime = System.currentTimeMillis();
        }
    }

    public static boolean backgroundTimeoutIsOver() {
        return sBackgroundTime != NOT_IN_BACKGROUND && System.currentTimeMillis() - sBackgroundTime > BACKGROUND_TIMEOUT;
    }

    /**
     * @return true if the last return from background checked by startLoginIfNeeded came after
     * more than TIMELINE_TIMEOUT
     */
    public static boolean timelineTimeoutIsOver() {
        return sLastBackgroundDuration > TIMELINE_TIMEOUT;
    }

    public static Activity getLastActivityResumed() {
        return sLastActivityResumed;
    }

    /**
     * @return true if other activities live under the current one
     */
    public static boolean hasHistory() {
        return sHistory.size() > 1;
    }

    public static void clearHistory() {
        sHistory.clear();
    }

    /**
     * Called before a permission request: the activity is paused while the system dialog shows
     */
    public static void setClassActivityPermissionShown(Activity activity) {
        sClassActivityPermissionShown = activity.getClass();
    }

    public static void resetClassActivityPermissionShown() {
        sClassActivityPermissionShown = null;
    }

    /**
     * @return true if this activity asked for a permission and the application went to background
     * meanwhile, so the login is checked before the permission result arrives
     */
    public static boolean isClassActivityPermissionShownAnInBackground(Activity activity) {
        return activity.getClass().equals(sClassActivityPermissionShown) && sBackgroundTime != NOT_IN_BACKGROUND;
    }

    /* *********************************************************************************************
     * PUBLIC METHODS from ActivityLifecycleCallbacks
     **********************************************************************************************/

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sHistory.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sStartedActivitiesCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sLastActivityResumed = activity;
        if (activity instanceof LoginActivity) {
            sLoginLaunched = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof SplashActivity || activity instanceof LoginActivity) {
            sBackgroundTime = NOT_IN_BACKGROUND;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sStartedActivitiesCount--;
        if (sStartedActivitiesCount == 0) {
            forceToAppIsInBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sHistory.remove(activity);
    }
}
