package com.solvanor.pdn.helper.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.solvanor.pdn.R;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * PdnRatingHelper shows rating screen when certain criteria are met. It is
 * shown when the user has opened the app 5 times or more and at least 7 days
 * have passed since the first launch. If the user clicks no to liking the app,
 * it won't be asked again. Otherwise when user likes the app, the rating dialog
 * appears. If user clicks later on the rating dialog, the prompt may appear
 * again after 5 more launches and 15 days.
 */

public class PdnRatingHelper {

    /**
     * A strong reference to the activity, held by a helper created for a single check.
     */
    private AbstractActivity mActivity;

    private int mMinLaunchesUntilInitialPrompt = 0;
    private int mMinDaysUntilInitialPrompt = 0;

    private int mMinLaunchesUntilNextPrompt = 0;
    private int mMinDaysUntilNextPrompt = 0;

    // Allows prompting even when the Play Store is not installed on the device.
    private boolean mRunWithoutPlayStore = false;

    /**
     * Creates a helper and checks whether a prompt should be shown.
     *
     * @param activity   Activity which implements the showing of the
     *                   rate app/feedback dialog.
     */
    public static void startChecking(AbstractActivity activity) {
        PdnRatingHelper helper = new PdnRatingHelper(activity);
        // The first prompt needs 5 launches and 7 days since the first launch (7 * 86400000 =
        // 604800000 ms). After "later", it needs 5 more launches and 15 days since that answer.
        helper.setPromptMinimums(5, 7, 5, 15);
        helper.startChecking();
    }

    private PdnRatingHelper(AbstractActivity activity) {
        mActivity = activity;
    }

    /**
     * Set the time to wait to show the prompt
     *
     * @param launchesUntilInitialPrompt Launches until we can show initial dialog.
     * @param daysUntilInitialPrompt     Days until we can show initial dialog.
     * @param launchesUntilRepeatedPrompt Launches until we can show repeated
     *                                   dialog (if user said later).
     * @param daysUntilRepeatedPrompt Days until we can show repeated dialog (if the
     *                           user said later).
     */
    private void setPromptMinimums(int launchesUntilInitialPrompt,
                                   int daysUntilInitialPrompt,
                                   int launchesUntilRepeatedPrompt,
                                   int daysUntilRepeatedPrompt) {
        mMinLaunchesUntilInitialPrompt = launchesUntilInitialPrompt;
        mMinDaysUntilInitialPrompt     = daysUntilInitialPrompt;

        mMinLaunchesUntilNextPrompt    = launchesUntilRepeatedPrompt;
        mMinDaysUntilNextPrompt        = daysUntilRepeatedPrompt;
    }

    ///////// SHOW DIALOG METHODS ///////////

    /**
     * Asks the user whether he/she likes the app.
     * If the user clicks no, he/she won't be asked again.
     * If the user clicks yes, the timer is restarted and the rate dialog is shown.
     */
    private void showLikeDialog() {
        XitiManager.getInstance().sendTag(XitiConfig.Level2.CLICS_TRANSVERSES, "App_rating::Demande_d_avis");

        PdnChoiceDialogFragment.show(mActivity,
                                     R.string.app_name,
                                     mActivity.getString(R.string.review_like_the_app_message),
                                     R.string.common_no,
                                     R.string.common_yes,
                                     new OnDialogClickListener() {
                                         @Override
                                         public void onClick(DialogFragment fragment) {
                                             XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES,
                                                                                 "App_rating::Demande_d_avis::Non");
                                             handleDislikeChoice();
                                         }
                                     },
                                     new OnDialogClickListener() {
                                         @Override
                                         public void onClick(DialogFragment fragment) {
                                             XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES,
                                                                                 "App_rating::Demande_d_avis::Oui");
                                             // Saving a non-zero time with zero launches records
                                             // that the like dialog was answered. Later checks
                                             // then take the rate-dialog branch and count launches
                                             // from here.
                                             PdnPreferenceManager.getInstance().saveRatingSinceLastPromptData(System.currentTimeMillis(), 0);
                                             showRateDialog();
                                         }
                                     },
                                     false);
    }

    /**
     * Shows the rate dialog. Restarts timer if the user clicks later.
     */
    private void showRateDialog() {
        XitiManager.getInstance().sendTag(XitiConfig.Level2.CLICS_TRANSVERSES, "App_rating::Demande_de_notation");

        PdnChoiceDialogFragment.show(mActivity,
                                     R.string.app_name,
                                     mActivity.getString(R.string.review_rate_the_app_message),
                                     R.string.common_later,
                                     R.string.common_yes,
                                     new OnDialogClickListener() {
                                         @Override
                                         public void onClick(DialogFragment fragment) {
                                             XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES,
                                                                                 "App_rating::Demande_de_notation::Plus_tard");
                                             // "Later" restarts the repeat timer and the launch
                                             // count without turning the prompt off.
                                             PdnPreferenceManager.getInstance().saveRatingSinceLastPromptData(System.currentTimeMillis(), 0);
                                         }
                                     },
                                     new OnDialogClickListener() {
                                         @Override
                                         public void onClick(DialogFragment fragment) {
                                             XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES,
                                                                                 "App_rating::Demande_de_notation::Oui");
                                             handleRateAppChoice();
                                         }
                                     },
                                     false);
    }

    ///////// INTERNAL HELPER METHODS ///////////

    private void startChecking() {

        // Do nothing if the user doesn't want to be asked again or we don't have Play Store
        if (!PdnPreferenceManager.sRating.showAgain || (!isPlayStoreInstalled() && !mRunWithoutPlayStore)) {
            return;
        }

        // The early return comes first, so launches made after opting out, or without the Play
        // Store, are not counted.
        int launchesSinceFirstLaunch = PdnPreferenceManager.sRating.launchesSinceFirstLaunch + 1;
        long curTime = System.currentTimeMillis();
        long timeSinceFirstLaunch = PdnPreferenceManager.sRating.timeSinceFirstLaunch;
        // Zero means no first launch is recorded yet. The current time becomes the first-launch
        // time and is persisted.
        if (timeSinceFirstLaunch == 0) {
            timeSinceFirstLaunch = curTime;
        }
        PdnPreferenceManager.getInstance().saveRatingSinceFirstLaunchData(timeSinceFirstLaunch, launchesSinceFirstLaunch);

        // need this to also be set for the next step
        long timeSinceLastPrompt = PdnPreferenceManager.sRating.timeSinceLastPrompt;
        int launchesSinceLastPrompt = PdnPreferenceManager.sRating.launchesSinceLastPrompt + 1;
        PdnPreferenceManager.getInstance().saveRatingSinceLastPromptData(timeSinceLastPrompt, launchesSinceLastPrompt);

        // The local values are passed rather than rereading the preference fields, so the check
        // does not depend on whether saving refreshed them.
        showAppropriateDialogIfNeeded(launchesSinceFirstLaunch, launchesSinceLastPrompt, timeSinceFirstLaunch, timeSinceLastPrompt, curTime);
    }

    private void showAppropriateDialogIfNeeded(int launchesSinceFirstLaunch, int launchesSinceLastPrompt, long timeSinceFirstLaunch, long timeSinceLastPrompt, long curTime) {
        // Criteria check for being able to ask the user if he/she likes the app
        if (launchesSinceFirstLaunch >= mMinLaunchesUntilInitialPrompt && curTime - timeSinceFirstLaunch >= ((long) mMinDaysUntilInitialPrompt * 86400000)) {
            // A zero last-prompt time means the like question was never answered. Any saved answer
            // sends later checks to the rate dialog instead.
            if (timeSinceLastPrompt == 0) {
                showLikeDialog();
            } else if (launchesSinceLastPrompt >= mMinLaunchesUntilNextPrompt && curTime - timeSinceLastPrompt >= ((long) mMinDaysUntilNextPrompt * 86400000)) {
                showRateDialog();
            }
        }
    }

    private void dontShowAgain() {
        PdnPreferenceManager.getInstance().saveRatingShowAgain(false);
    }

    private void handleDislikeChoice() {
        dontShowAgain();
    }

    private void handleRateAppChoice() {
        // The opt-out is saved before opening the store, so the prompt is not repeated even if the
        // store cannot be opened.
        dontShowAgain();

        try {
            // The market scheme needs an app that handles it. If none does,
            // ActivityNotFoundException is raised and a short error toast is shown instead.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, R.string.error_default, Toast.LENGTH_SHORT).show();
        }
    }

    private Boolean isPlayStoreInstalled() {
        PackageManager pm = mActivity.getPackageManager();
        Boolean installed;
        try {
            // Looks up the Play Store package by name. NameNotFoundException means it is absent.
            pm.getApplicationInfo("com.android.vending", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

}
