/*
 * Shows the splash screen for at least two seconds while fetching the content configuration, then
 * opens the tutorial or the login screen. Two flags meet: the delayed task sets canLaunchApp and
 * the configuration reply sets contentDataAreInit. Whichever of the two happens second calls
 * launchApp, so the next screen opens only when both the delay has passed and the reply has
 * arrived. Loading starts on resume and again whenever connectivity or service recovers, and it is
 * skipped when the network is unreachable or Play services are unavailable.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.adjust.sdk.Adjust;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solvanor.pdn.R;
import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;
import com.solvanor.pdn.network.manager.PdnConnectivityManager;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.GetContentsConfigurationRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.help.tutorial.TutorialActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class SplashActivity extends AbstractActivity {

    /**
     * Constants
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1753;
    /**
     * Minimum time on screen, in milliseconds, before launchApp may run.
     */
    private static final long DISPLAY_DURATION = 2000L;

    /**
     * Data
     */
    private Runnable launchAppTask;
    /**
     * Every startDataLoading call overwrites it, so only the reply to the latest request is acted
     * on.
     */
    private int requestCode = -1;
    /**
     * Created while the activity is constructed on the main thread, so the delayed task also runs
     * on the main thread.
     */
    private Handler handler = new Handler();
    private boolean canLaunchApp = false;
    private boolean contentDataAreInit = false;
    @Bind(R.id.versionNameTextView)
    PdnTextView versionNameTextView;
    @Bind(R.id.logoImageView)
    ImageView logoImageView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Abstract activity methods
     */

    @Override
    protected void onResume() {
        super.onResume();
        // recoveryService shows the progress bar and starts a load of its own, so after this pair
        // only the reply that matches the later requestCode counts.
        recoveryService();
        startDataLoading();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.EVENEMENTS, "Splashscreen");
        Adjust.trackEvent("YOUR_ADJUST_EVENT_TOKEN");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PdnEventManager.getInstance().unregisterIfNeeded(this);
        // If the two seconds have not passed, the pending task is dropped, so the next screen is
        // not opened while the activity is paused.
        handler.removeCallbacks(launchAppTask);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(false, true);
        // Clears the activity history kept by the lifecycle callbacks, so the splash becomes the
        // start of a new history.
        PdnActivityLifecycleCallbacks.clearHistory();
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Views are bound, the up action is off, the login flag is passed through, and the
        // accessibility opening label is used as the title.
        super.initUI(true, false, loginIsNeeded, getString(R.string.accessibility_splashscreen_opening_label));

        versionNameTextView.setText(DeviceUtils.getCompleteVersion(getApplicationContext()));
        playAnimation();
        launchAppTask = new Runnable() {
            @Override
            public void run() {
                // If the reply came first, the app is launched now; either way the flag is set, so
                // a later reply launches it instead.
                if (contentDataAreInit) {
                    launchApp();
                }
                canLaunchApp = true;
            }
        };
        handler.postDelayed(launchAppTask, DISPLAY_DURATION);
    }

    @Override
    protected void loseConnection() {
        super.loseConnection();
        // Only the spinner is hidden; recoveryConnection shows it again and restarts loading.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void recoveryConnection() {
        super.recoveryConnection();
        progressBar.setVisibility(View.VISIBLE);
        startDataLoading();
    }

    @Override
    protected void loseService() {
        super.loseService();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void recoveryService() {
        super.recoveryService();
        progressBar.setVisibility(View.VISIBLE);
        startDataLoading();
    }

    /**
     * Request callbacks
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GetContentsConfigurationRequest.SuccessEvent event) {
        if (event.isSame(requestCode)) {
            // If the delay has already passed, the app is launched now; otherwise the delayed task
            // launches it when it runs.
            if (canLaunchApp) {
                launchApp();
            }
            contentDataAreInit = true;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetContentsConfigurationRequest.FailureEvent event) {
        if (event.isSame(requestCode)) {
            // A failed reply is handled like a service loss, which hides the progress bar until
            // recoveryService runs.
            loseService();
        }
    }

    /**
     * Private methods
     */
    private void startDataLoading() {
        // Only the not-reachable status stops the request; every other status goes on to the Play
        // services check.
        if (PdnConnectivityManager.getConnectivityStatus() != PdnConnectivityManager.ConnectivityStatusEnum.CONNECTIVITY_STATUS_NOT_REACHABLE) {
            if (checkPlayServices()) {
                requestCode = PdnRequestManager.executeRequest(new GetContentsConfigurationRequest());
            }
        } else {
            loseConnection();
        }
    }

    private boolean checkPlayServices() {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean result = true;
        // Any result other than SUCCESS returns false and sends no request. A recoverable error
        // shows the Play services dialog with request code 1753; any other error shows a dialog
        // whose click closes the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                PdnErrorDialogFragment.show(this, "This device is not supported.", new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        finish();
                    }
                });
            }
            result = false;
        }
        return result;
    }

    private void playAnimation() {
        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        progressBar.startAnimation(myFadeInAnimation);
        logoImageView.startAnimation(myFadeInAnimation);
        versionNameTextView.startAnimation(myFadeInAnimation);
    }

    private void launchApp() {
        // The stored login preference decides whether the tutorial comes before login.
        if (PdnPreferenceManager.sLogin.showTutorial) {
            TutorialActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
    }


}
