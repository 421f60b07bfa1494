// Replacement for jraf's ActivityLifecycleCallbacksCompat: the framework callbacks under the library's name.
package org.jraf.android.util.activitylifecyclecallbackscompat;

import android.app.Application;

public interface ActivityLifecycleCallbacksCompat extends Application.ActivityLifecycleCallbacks {
}
