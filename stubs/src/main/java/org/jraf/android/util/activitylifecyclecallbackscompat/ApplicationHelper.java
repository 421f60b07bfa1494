// Replacement for jraf's ActivityLifecycleCallbacksCompat ApplicationHelper: registers with the framework
// (API 14+), which is all the compat library did on those versions.
package org.jraf.android.util.activitylifecyclecallbackscompat;

import android.app.Application;

public class ApplicationHelper {

    public static void registerActivityLifecycleCallbacks(Application application,
            Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
