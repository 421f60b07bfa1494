/*
 * Sets up the app process when it is created. It starts crash reporting, registers activity
 * lifecycle callbacks and subscribes itself to the event bus. It then starts each manager with the
 * application context, cancels leftover work and turns on the overflow menu. Connectivity change
 * events send the user back to login when airplane mode turns on while the splash screen was the
 * last resumed activity. The static cleanUp is shared by startup, that handler and any other
 * caller. It drops the in-progress new-document data and cancels downloads and requests, plus
 * uploads when asked.
 */
package com.solvanor.pdn.application;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.ad4screen.sdk.A4SApplication;
import com.crashlytics.android.Crashlytics;
import com.solvanor.pdn.accessibility.PdnAccessibilityManager;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.manager.PdnDataManager;
import com.solvanor.pdn.document.manager.PdnDocumentManager;
import com.solvanor.pdn.gcm.manager.PdnGcmManager;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.location.PdnLocationManager;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.ConnectivityEvent;
import com.solvanor.pdn.network.manager.PdnConnectivityManager;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.SplashActivity;
import com.solvanor.pdn.utils.MenuUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.DownloaderUtils;
import com.solvanor.pdn.xiti.XitiManager;

import de.greenrobot.event.EventBusException;

import io.fabric.sdk.android.Fabric;

import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

/**
 * Handle initialization of different components.
 */
public class PdnApplication extends A4SApplication {

    /** LOG TAG. */
    private static final String LOG_TAG = PdnApplication.class.getSimpleName();

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        PdnLog.d(LOG_TAG, "onApplicationCreate");
        Fabric.with(this, new Crashlytics());
        ApplicationHelper.registerActivityLifecycleCallbacks(this, new PdnActivityLifecycleCallbacks());

        // Registration is what routes ConnectivityEvent.Change to onEventMainThread below. A
        // failed registration is only logged, so startup still goes on without it.
        try {
            PdnEventManager.getInstance().registerIfNeeded(this);
        } catch (final EventBusException exception) {
            PdnLog.d(LOG_TAG, exception.getMessage(), exception);
        }

        //Start library app
        final Context context = getApplicationContext();

        //Error manager
        ErrorManager.start(context);

        //Xiti
        XitiManager.start(context);

        // Preference manager
        PdnPreferenceManager.start(context);

        // GCM
        PdnGcmManager.start(context);

        //Connectivity manager
        PdnConnectivityManager.start(context);

        //Location manager
        PdnLocationManager.start(context);

        //imageloader
        PdnImageLoader.start(context);

        //Data manager
        PdnDataManager.start(context);

        //Document manager
        PdnDocumentManager.start(context);

        //Client manager
        PdnClient.start(context);

        PdnAccessibilityManager.start(context);
        DownloaderUtils.start(context);

        // Runs at startup with uploads included, so no upload, download, request or new-document
        // state from earlier carries into this process start.
        cleanUp(true);

        MenuUtils.useOverflowMenu(context);
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached so that classes in secondary dex
        // files can be loaded before onApplicationCreate runs.
        MultiDex.install(this);
    }

    /**
     * Handle connectivity change: on airplane mode from the splash screen, go back to login
     *
     * @param event connectivity change event
     */
    public void onEventMainThread(final ConnectivityEvent.Change event) {
        PdnLog.d(LOG_TAG, "airplane mode");
        // Both conditions must hold: airplane mode just turned on, and the last resumed activity
        // is exactly SplashActivity, not a subclass.
        if (event.isAirplaneModeOn() && PdnActivityLifecycleCallbacks.getLastActivityResumed().getClass().equals(SplashActivity.class)) {
            cleanUp(true);
            Intent intent = LoginActivity.getIntent(getApplicationContext());
            // The activity is started from the application context rather than an activity, and
            // Android requires a new task in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * The flag is passed inverted to cancelAllRequests. For example, true cancels uploads and
     * passes false, while false keeps uploads and passes true.
     */
    public static void cleanUp(boolean cancelUpload) {
        PdnLog.d(PdnActivityLifecycleCallbacks.LOG_TAG, "Clean Up - cancelUpload=" + cancelUpload);
        if (cancelUpload) {
            PdnDocumentManager.cancelUploads();
        }
        PdnNewDocumentData.cancelCurrent();
        PdnDocumentManager.cancelDownloads();
        PdnRequestManager.cancelAllRequests(!cancelUpload);
    }
}
