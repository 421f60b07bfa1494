/*
 * Profile home screen that shows the user's name, profile image, identity status, an animated
 * completion percentage and, for non-premium users, an offer button. Menu items and buttons open
 * other activities and send Xiti tags. Activity results are not handled when they arrive:
 * onActivityResult stores the request code and data, and the next onResume hands them to
 * identityStatusView and then profileImageView through reloadViews. A storage or camera permission
 * result stored by onRequestPermissionsResult is handled on the next resume in place of a reload.
 * The pending result, the new image URI and the identity status are saved and restored through the
 * instance-state bundle. A GetProfileRequest.SuccessEvent refreshes the name, the offer button and
 * the completion from the new profile.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.accessibility.PdnAccessibilityManager;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.request.impl.profile.GetProfileRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.impl.MyInformationActivity;
import com.solvanor.pdn.ui.activity.impl.PremiumActivity;
import com.solvanor.pdn.ui.activity.impl.SearchActivity;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipsActivity;
import com.solvanor.pdn.ui.activity.impl.reference.ReferenceDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.settings.SettingsActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnWebViewDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.ProfileImageChoiceModeDialogFragment;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.listener.interfaces.IRestorableFragment;
import com.solvanor.pdn.ui.view.profile.IdentityStatusView;
import com.solvanor.pdn.ui.view.profile.ProfileImageView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.utils.PdnPermissionUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * ProfileFragment Screen.
 */
public class HomeProfileFragment extends AbstractFragment implements IRestorableFragment {

    /**
     * Bundle keys used by onSaveInstanceState to write the pending result and view state, and by
     * onRestoreInstanceState to read it back.
     */
    private static final String BUNDLE_CURRENT_REQUEST_CODE = "BUNDLE_CURRENT_REQUEST_CODE";

    private static final String BUNDLE_CURRENT_DATA_RESULT = "BUNDLE_CURRENT_DATA_RESULT";

    private static final String BUNDLE_NEW_PROFILE_IMAGE_URI = "BUNDLE_NEW_PROFILE_IMAGE_URI";

    private static final String BUNDLE_CURRENT_ASSET_STATUS = "BUNDLE_CURRENT_ASSET_STATUS";

    private static final String BUNDLE_HAS_PI_STATUS = "BUNDLE_HAS_PI_STATUS";

    @Bind(R.id.identityTextView)
    PdnTextView identityTextView;

    @Bind(R.id.profileImageView)
    ProfileImageView profileImageView;

    @Bind(R.id.identityStatusView)
    IdentityStatusView identityStatusView;

    @Bind(R.id.profileCompletionTextView)
    PdnTextView profileCompletionTextView;

    @Bind(R.id.profileCompletionLoader)
    ProgressBar profileCompletionLoader;

    @Bind(R.id.myOfferButton)
    Button myOfferButton;

    /**
     * -1 means no activity result is pending. It is set by an OK result and cleared by a non-OK
     * result, by resetActivityResult, or when a view starts handling the result.
     */
    private int currentRequestCodeToTreat = -1;

    /**
     * The last completion shown. Starting at -1 makes the first profile's value differ from it, so
     * the first update runs.
     */
    private int currentProfileCompletion = -1;

    /**
     * The data of the last OK result. A later non-OK result resets only the code, so this intent
     * stays until resetActivityResult clears it.
     */
    private Intent currentDataResultToTreat;

    private Profile mCurrentProfile;

    private PdnProgressDialogStateFragment mProgressDialogStateFragment;

    private AbstractDialogFragment mDialogFragment;

    /**
     * Set in onRequestPermissionsResult and used once in onResume, which then clears it.
     */
    private PdnPermissionUtils.PermissionResult mStoragePermissionResult;

    public static HomeProfileFragment newInstance() {
        return new HomeProfileFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is reloaded or tagged while the parent activity has the login screen launched.
        if (mParentActivity != null && !mParentActivity.isLoginLaunched()) {
            // On a given resume, a stored permission result is handled and cleared, and the views
            // are not reloaded. The next resume reloads them.
            if (mStoragePermissionResult != null && profileImageView != null) {
                ProfileImageChoiceModeDialogFragment.checkPermissionResult(mParentActivity, this,
                        profileImageView, mStoragePermissionResult);
                mStoragePermissionResult = null;
            } else {
                reloadViews();
            }
            XitiManager.getInstance().sendTag(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Page_profil");
        }
    }

    @Override
    public void onPause() {
        // Open dialogs are dismissed and their references dropped, so a later pause does not
        // dismiss them again.
        if (mProgressDialogStateFragment != null) {
            mProgressDialogStateFragment.dismiss();
            mProgressDialogStateFragment = null;
        }
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
            mDialogFragment = null;
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are kept. A cancelled result resets the code, so an earlier code is not
        // handled again on resume.
        if (resultCode == Activity.RESULT_OK) {
            currentRequestCodeToTreat = requestCode;
            currentDataResultToTreat = data;
        } else {
            currentRequestCodeToTreat = -1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mStoragePermissionResult =
                PdnPermissionUtils.treatStorageAndCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written even when the code is -1 or the data is null, so restore can read back exactly
        // what was pending.
        outState.putInt(BUNDLE_CURRENT_REQUEST_CODE, currentRequestCodeToTreat);
        outState.putParcelable(BUNDLE_CURRENT_DATA_RESULT, currentDataResultToTreat);
        if (profileImageView != null) {
            outState.putParcelable(BUNDLE_NEW_PROFILE_IMAGE_URI, profileImageView.getNewProfileImageUri());
        }
        if (identityStatusView != null) {
            outState.putParcelable(BUNDLE_CURRENT_ASSET_STATUS, identityStatusView.getCurrentAssetStatus());
            outState.putBoolean(BUNDLE_HAS_PI_STATUS, identityStatusView.hasIdentityResult());
        } else {
            outState.putBoolean(BUNDLE_HAS_PI_STATUS, false);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentRequestCodeToTreat = savedInstanceState.getInt(BUNDLE_CURRENT_REQUEST_CODE);
            currentDataResultToTreat = savedInstanceState.getParcelable(BUNDLE_CURRENT_DATA_RESULT);
            // The values are applied only if the views are already bound. Otherwise the image URI
            // and identity status from the bundle are dropped.
            if (profileImageView != null) {
                profileImageView.setNewProfileImageUri(
                        (Uri) savedInstanceState.getParcelable(BUNDLE_NEW_PROFILE_IMAGE_URI));
            }
            if (identityStatusView != null) {
                identityStatusView.setCurrentAssetStatus(
                        (Asset) savedInstanceState.getParcelable(BUNDLE_CURRENT_ASSET_STATUS));
                identityStatusView.setIdentityResult(
                        savedInstanceState.getBoolean(BUNDLE_HAS_PI_STATUS));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches fall through to super, which is also given every item.
        if (item.getItemId() == R.id.menu_action_help) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Aide");
            XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Points_d_interrogations::Profile");
            ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.PROFILE);
        } else if (item.getItemId() == R.id.menu_action_search) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Recherche");
            SearchActivity.start(mParentActivity);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_home_profile;
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_home_profile;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored: data is never injected here and events are always registered.
        super.initData(false, true);
        // The contextual help opens on the first visit only, because the flag is saved right after
        // it starts.
        if (!PdnPreferenceManager.sContextualHelp.profile) {
            ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.PROFILE);
            PdnPreferenceManager.getInstance().saveProfileContextualHelp(true);
        }
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // Binding is always requested. The two custom views are initialised afterwards, because
        // their fields are only set once binding is done.
        super.initUI(true, actionBarTitle);
        identityStatusView.init(mParentActivity, this);
        profileImageView.init(mParentActivity, this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetProfileRequest.SuccessEvent event) {
        // This reloads only the text, the offer button and the completion. The identity and image
        // views are not given the pending result here.
        mCurrentProfile = event.getProfile();
        updateIdentityTitle();
        updateProfileOfferUI();
        updateProfileCompletion();
    }

    @OnClick(R.id.informationButton)
    public void onClickToInformation() {
        MyInformationActivity.start(mParentActivity);
    }

    @Nullable
    @OnClick(R.id.documentsButton)
    public void onClickToDocument() {
        ReferenceDocumentsActivity.start(mParentActivity);
    }

    @Nullable
    @OnClick(R.id.providersButton)
    public void onClickToProviders() {
        MembershipsActivity.start(mParentActivity);
    }

    @Nullable
    @OnClick(R.id.parametersButton)
    public void onClickToParameters() {
        SettingsActivity.start(mParentActivity);
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
                "Acces_parametres");
    }

    @OnClick(R.id.myOfferButton)
    public void onClickToMyOffer() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Devenez_Premium");
        PremiumActivity.start(mParentActivity);
    }

    @OnClick(R.id.completionLayout)
    public void onClickToCompletion() {
        // The completion row opens a web view dialog for the profile completion screen, titled
        // with the common help title.
        PdnWebViewDialogFragment.show(mParentActivity, AppConfig.ScreenType.PROFILE_COMPLETION,
                getString(R.string.common_help_title));
    }

    /**
     * Clears both the code and the data, unlike a non-OK result, which keeps the data.
     */
    public void resetActivityResult() {
        currentRequestCodeToTreat = -1;
        currentDataResultToTreat = null;
    }

    private void reloadViews() {
        // Setting the loader indeterminate first makes updateProfileCompletion run and animate
        // from 0, even when the completion has not changed.
        profileCompletionLoader.setIndeterminate(true);
        if (PdnClient.getUser() != null) {
            mCurrentProfile = PdnClient.getUser().getProfile(true);
        }
        // Without a user profile this screen cannot show anything, so the parent activity is
        // finished instead.
        if (mCurrentProfile != null) {
            reloadIdentityStatusView();
            reloadProfileImageView();
            updateIdentityTitle();
            updateProfileOfferUI();
            updateProfileCompletion();
            // Runs after the identity view has taken any pending result and started loading.
            identityStatusView.updateIdentityStatusIfNeeded();
            PdnAccessibilityManager.annonceForAccessibility(getView(), getString(R.string.profile_title));
        } else if (mParentActivity != null) {
            mParentActivity.finish();
        }
    }

    private void reloadIdentityStatusView() {
        if (identityStatusView != null) {
            // The view registers for its events before it handles the result, so it can receive
            // events from any work that handling starts.
            identityStatusView.registerEvent();
            boolean checkIdentityIsRunning =
                    identityStatusView.treatRequestCode(currentRequestCodeToTreat, currentDataResultToTreat);
            // True means the view has taken over the result. Resetting the code keeps the next
            // resume from handling it again, though the data intent is kept.
            if (checkIdentityIsRunning) {
                currentRequestCodeToTreat = -1;
            }
            // After the result, so a document chosen for verification is sent now.
            identityStatusView.load();
        }
    }

    private void reloadProfileImageView() {
        if (profileImageView != null) {
            // This runs after reloadIdentityStatusView. If the identity view took the result, the
            // code is already -1 here and the image view sees no pending result.
            boolean updateImageIsRunning =
                    profileImageView.treatRequestCode(currentRequestCodeToTreat, currentDataResultToTreat);
            if (updateImageIsRunning) {
                currentRequestCodeToTreat = -1;
            }
        }
    }

    private void updateProfileCompletion() {
        // The profile must be non-null; reloadViews checks this, and the event handler uses the
        // event's profile as it is. For example, with 60 shown and a new completion of 80, the bar
        // animates from its current progress of 60 to 80 over 1000 ms. After a reload the loader
        // is indeterminate, so it animates from 0 to 80 even if 80 was already shown.
        if (currentProfileCompletion != mCurrentProfile.completion ||
                profileCompletionLoader.isIndeterminate()) {
            int startProgress =
                    profileCompletionLoader.isIndeterminate() ? 0 : profileCompletionLoader.getProgress();
            currentProfileCompletion = mCurrentProfile.completion;
            profileCompletionTextView.setText(getString(R.string.profile_completed_text_android,
                    mCurrentProfile.completion));
            profileCompletionLoader.setIndeterminate(false);
            final ObjectAnimator animation = ObjectAnimator.ofInt(profileCompletionLoader, "progress",
                    startProgress, mCurrentProfile.completion);
            animation.setDuration(1000);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    private void updateProfileOfferUI() {
        // Premium users do not see the offer button. Everyone else does.
        myOfferButton.setVisibility(mCurrentProfile.isPremium() ? View.GONE : View.VISIBLE);
    }

    private void updateIdentityTitle() {
        StringBuilder identityBuilder = new StringBuilder();
        // Each part is added only when it is non-empty and is uppercased in the default locale.
        // "Ana" and "Ruiz" give "ANA RUIZ"; only a first name gives "ANA " with a trailing space;
        // neither gives an empty title.
        if (!TextUtils.isEmpty(mCurrentProfile.firstName)) {
            identityBuilder.append(mCurrentProfile.firstName.toUpperCase()).append(" ");
        }
        if (!TextUtils.isEmpty(mCurrentProfile.lastName)) {
            identityBuilder.append(mCurrentProfile.lastName.toUpperCase());
        }
        identityTextView.setText(identityBuilder.toString());
    }
}
