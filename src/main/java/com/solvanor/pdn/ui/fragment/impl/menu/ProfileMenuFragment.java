/*
 * Drives the side-menu profile panel: it shows used and total storage and counts of memberships
 * and reference documents, and it routes each menu entry to its screen, mostly after sending a
 * click tag. initData seeds the profile and memberships from the cached user, and initUI fills the
 * views from them. reloadData requests a fresh profile dashboard, and its success event hands the
 * data to updateData, which refreshes every display. Logout chains two requests: the device
 * registration is deleted, then a logout is posted. Both requests share one request-code field,
 * and every event handler ignores events whose code does not match the request it tracks.
 */
package com.solvanor.pdn.ui.fragment.impl.menu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.credentials.PostLogoutRequest;
import com.solvanor.pdn.network.request.impl.device.DeleteDeviceRequest;
import com.solvanor.pdn.network.request.impl.profile.GetProfileDashboardRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.PremiumActivity;
import com.solvanor.pdn.ui.activity.impl.WebViewActivity;
import com.solvanor.pdn.ui.activity.impl.help.common.HelpCommonActivity;
import com.solvanor.pdn.ui.activity.impl.help.tutorial.TutorialActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipsActivity;
import com.solvanor.pdn.ui.activity.impl.reference.ReferenceDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.settings.SettingsActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.PdnDrawerLayout;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.XitiUtilsClickAndTag;

import java.util.List;

/**
 * Menu fragment for profile page
 *
 * This fragment displays the profile information and the membership information
 *
 */
public class ProfileMenuFragment extends AbstractFragment implements ILoadedData<GetProfileDashboardRequest.ProfileDashboard> {

    //================================================================================
    // UI
    //================================================================================

    /** Used percent space */
    @Bind(R.id.percentTextView)
    PdnTextView percentTextView;

    /** Total space */
    @Bind(R.id.totalSpaceTextView)
    PdnTextView totalSpaceTextView;

    /** Used space progress bar*/
    @Bind(R.id.profileProgressBar)
    ProgressBar profileProgressBar;

    /** Number of documents*/
    @Bind(R.id.documentBadgeTextView)
    PdnTextView documentBadgeTextView;

    /** Number of memberships*/
    @Bind(R.id.providerBadgeTextView)
    PdnTextView providerBadgeTextView;

    /** Premium button */
    @Bind(R.id.myOfferButton)
    Button myOfferButton;

    //================================================================================
    // DATA
    //================================================================================

    /** Current profile */
    private Profile mCurrentProfile;

    /** Memberships of user */
    private List<Membership> mMemberships;

    /** Reference documents (assets) */
    private List<Asset> mReferenceDocument;

    /** Number of documents */
    private long mDocumentSize = -1;

    /**
     * Set by updateProfileInformation and kept so the drawer-open tag can report it. It stays 0
     * until a profile has been displayed.
     */
    private double usedSpacePercentage = 0;

    /** Logout request code*/
    private int logoutRequestCode = -1;

    /** Request code for get Profile dashboard request*/
    private int mGetProfileDashboardRequestCode = -1;


    //================================================================================
    // BASE METHODS
    //================================================================================

    /**
     * Create new instance of this fragment
     *
     * @return new instance
     */
    public static ProfileMenuFragment newInstance() {
        // Takes no arguments; all data comes later from the cached user or from the dashboard
        // request.
        return new ProfileMenuFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the progress dialog on pause keeps a pending logout dialog from staying on
        // screen while the fragment is paused.
        DialogUtils.dismissProgressDialog((AbstractActivity) getActivity());
    }

    //================================================================================
    // EVENT
    //================================================================================

    /**
     * Get profile dashboard request success
     *
     * @param successEvent get profile dashboard request success
     */
    public void onEventMainThread(GetProfileDashboardRequest.SuccessEvent successEvent) {
        // Only the dashboard request issued in reloadData is accepted. The field starts at -1
        // before any request has been sent.
        if (successEvent.isSame(mGetProfileDashboardRequestCode)) {
            updateData(successEvent.mProfileDashboard);
        }
    }

    /**
     * Get profile dashboard request failed
     *
     * @param failureEvent get profile dashboard request failed
     */
    public void onEventMainThread(GetProfileDashboardRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mGetProfileDashboardRequestCode)) {
            // A failure leaves the current badges and storage figures unchanged and only shows the
            // error label.
            PdnErrorDialogFragment.show((AbstractActivity) getActivity(), failureEvent.getErrorLabel(getActivity()));
        }
    }

    /**
     * Delete device request success
     *
     * @param response server response
     */
    public void onEventMainThread(DeleteDeviceRequest.SuccessEvent response) {
        if (response.isSame(logoutRequestCode)) {
            // Logout goes on whether the device deletion succeeded or failed. Both handlers issue
            // the logout request and overwrite logoutRequestCode with its code, so the logout
            // handlers below can match it.
            logoutRequestCode = PdnRequestManager.executeRequest(new PostLogoutRequest());
        }
    }

    /**
     * Delete device request failure
     *
     * @param response server response
     */
    public void onEventMainThread(DeleteDeviceRequest.FailureEvent response) {
        if (response.isSame(logoutRequestCode)) {
            // This repeats the success step, so a failed device deletion does not stop the logout.
            logoutRequestCode = PdnRequestManager.executeRequest(new PostLogoutRequest());
        }
    }

    /**
     * Logout request success
     *
     * @param response server response
     */
    public void onEventMainThread(PostLogoutRequest.SuccessEvent response) {
        if (response.isSame(logoutRequestCode)) {
            // The dialog opened in onClickToLogout is closed first; then the hosting activity is
            // finished and the login screen is started.
            DialogUtils.dismissProgressDialog((AbstractActivity) getActivity());
            getActivity().finish();
            LoginActivity.start(mParentActivity, true);
        }
    }

    /**
     * Logout request failure
     *
     * @param response server response
     */
    public void onEventMainThread(PostLogoutRequest.FailureEvent response) {
        if (response.isSame(logoutRequestCode)) {
            DialogUtils.dismissProgressDialog((AbstractActivity) getActivity());
            // On failure the hosting activity is not finished; the progress dialog is closed and
            // the error label is shown.
            PdnErrorDialogFragment.show((AbstractActivity) getActivity(), response.getErrorLabel(getActivity()));
        }
    }

    /**
     * Event for open drawer burger menu
     *
     * @param openEvent event for open drawer burger menu
     */
    public void onEventMainThread(PdnDrawerLayout.OpenEvent openEvent) {
        // Each drawer opening sends the current values, which may still be the initial ones: no
        // profile or memberships, -1 documents and 0 percent if no data has been loaded.
        XitiUtilsClickAndTag.sendXitiTagForProfileInformationInBurgerMenu(mCurrentProfile, mMemberships, mDocumentSize, usedSpacePercentage);
    }

    //================================================================================
    // CLICK LISTENER
    //================================================================================

    /**
     * Click listener to redirect user to document list page
     */
    @OnClick(R.id.documentButton)
    public void onClickToDocuments() {
        // The click handlers send a tag under the burger-menu level before starting their screen;
        // onClickToOtherApp is the one handler that sends no tag.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Mes_documents_de_reference");
        ReferenceDocumentsActivity.start(mParentActivity);
    }

    /**
     * Click listener to redirect user to membership list page
     */
    @OnClick(R.id.providerButton)
    public void onClickToProviders() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Mes_organismes_et_ecommercants");
        MembershipsActivity.start(mParentActivity);
    }

    /**
     * Click listener to redirect user to my offer activity
     */
    @OnClick(R.id.myOfferButton)
    public void onClickToMyOffer() {
        // The tag label depends on the premium state, matching the button text chosen in
        // updateProfileInformation.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, mCurrentProfile.isPremium() ? "Mon_Offre" : "Devenez_Premium");

        PremiumActivity.start(mParentActivity);
    }

    /**
     * Click listener to redirect user to setting activity
     */
    @OnClick(R.id.settingsTextView)
    public void onClickToSettings() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Acces_parametres");
        SettingsActivity.start(getActivity());
    }

    /**
     * Click listener to redirect user to app tips activity
     */
    @OnClick(R.id.tricksTextView)
    public void onClickToTricks() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Trucs_et_astuces");
        HelpCommonActivity.start(getActivity());
    }

    /**
     * Click listener to redirect user to tutorial activity
     */
    @OnClick(R.id.tutoTextView)
    public void onClickToTutorial() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Rejouez_le_tutoriel");
        TutorialActivity.start(getActivity());
    }

    /**
     * Click listener to redirect user to other app website page
     */
    @OnClick(R.id.otherAppTextView)
    public void onClickToOtherApp() {
        // Opens the web view on the other-applications screen type, titled with the menu string.
        WebViewActivity.start(getActivity(), AppConfig.ScreenType.OTHER_APPLICATIONS, getString(R.string.menu_other_apps_title));
    }

    /**
     * Click listener to logout user
     */
    @OnClick(R.id.logoutTextView)
    public void onClickToLogout() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Deconnexion");

        // The device-deletion request is sent only once the progress dialog reports that it is
        // showing, so the dialog is up before any response can arrive and dismiss it.
        DialogUtils.showProgressDialog((AbstractActivity) getActivity(), new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                // The stored GCM registration id tells the server which device registration to
                // delete.
                String regId = PdnPreferenceManager.sGCM.regId;
                // logoutRequestCode now holds the deletion request's code. The DeleteDeviceRequest
                // handlers check it and then replace it with the logout request's code.
                logoutRequestCode = PdnRequestManager.executeRequest(new DeleteDeviceRequest(regId));
            }
        });
    }

    //================================================================================
    // ABSTRACT METHODS IMPLEMENTATION
    //================================================================================

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_menu_profile;
    }

    //================================================================================
    // UI IMPLEMENTATION
    //================================================================================

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The base class always receives false for injection and true for event registration here,
        // whatever the caller passed.
        super.initData(false, true);
        User currentUser = PdnClient.getUser();
        // With no cached user, neither field is assigned. On first creation this means initUI
        // skips the storage section and the membership badge shows "-".
        if (currentUser != null) {
            mCurrentProfile = currentUser.getProfile();
            // Memberships are read only when the user has a memberships object. mReferenceDocument
            // is never set here, so the document badge waits for the dashboard.
            if (currentUser.getMemberships() != null) {
                mMemberships = currentUser.getMemberships().list;
            }
        }
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // The updates below write to the views, so they must come after this super call, which is
        // given true for binding.
        super.initUI(true, actionBarTitle);
        // updateProfileInformation dereferences the profile, so it runs only when one exists. The
        // badge updates handle null lists themselves.
        if (mCurrentProfile != null) {
            updateProfileInformation();
        }
        updateMembershipBadge();
        updateReferenceDocumentsBadge();
    }

    //================================================================================
    // ILOADED DATA IMPLEMENTATION
    //================================================================================

    @Override
    public void reloadData(boolean showLoader) {
        // Without a profile, no dashboard is requested and the login screen is started instead.
        if (mCurrentProfile == null) {
            LoginActivity.start(mParentActivity);
        } else {
            // The returned code is kept so the dashboard success and failure handlers can pick out
            // this request's events.
            mGetProfileDashboardRequestCode = PdnRequestManager.executeRequest(new GetProfileDashboardRequest());
        }
    }

    @Override
    public void updateData(@NonNull GetProfileDashboardRequest.ProfileDashboard data) {
        // All three data fields are replaced before any view is refreshed, so each update method
        // reads the new dashboard values.
        mCurrentProfile = data.mProfile;
        mMemberships = data.mMemberships.list;
        mReferenceDocument = data.mAssets.list;
        updateProfileInformation();
        updateReferenceDocumentsBadge();
        updateMembershipBadge();
    }

    //================================================================================
    // PRIVATE UI UPDATE
    //================================================================================


    /**
     * Update memberships badge
     */
    private void updateMembershipBadge() {
        // A null list shows "-" while an empty list shows "0", so the badge tells "not loaded"
        // apart from "none".
        if (mMemberships != null) {
            providerBadgeTextView.setText(String.valueOf(mMemberships.size()));
        } else {
            providerBadgeTextView.setText("-");
        }
    }

    /**
     * Update reference documents badge
     */
    private void updateReferenceDocumentsBadge() {
        if (mReferenceDocument != null) {
            // The count is reset before summing so repeated updates do not add up. Example: assets
            // holding 3, 0 and 2 documents give 5, and an empty list gives 0.
            mDocumentSize = 0;
            for (Asset asset : mReferenceDocument) {
                mDocumentSize += asset.nbDocuments;
            }
            documentBadgeTextView.setText(String.valueOf(mDocumentSize));
        } else {
            documentBadgeTextView.setText("-");
        }
    }

    /**
     * Update profile information (progress bar, free space ...)
     */
    private void updateProfileInformation() {
        // The button label follows the premium state, in step with the tag label that
        // onClickToMyOffer sends.
        myOfferButton.setText(mCurrentProfile.isPremium() ? getString(R.string.premium_offer_title) : getString(R.string.common_premiumbutton_title));

        // Example: maxSpace 1000 and freeSpace 250 give usedSpace 750 and usedSpacePercentage
        // 75.0. The bar then gets 750 and the label shows 75.0.
        double usedSpace = mCurrentProfile.maxSpace - mCurrentProfile.freeSpace;
        usedSpacePercentage = (usedSpace / mCurrentProfile.maxSpace) * 100;
        // Progress bar works in tenths of a percent
        profileProgressBar.setProgress((int) (usedSpacePercentage * 10));
        // String.format uses the default locale, so the one-decimal value may use a comma as its
        // separator.
        percentTextView.setText(getString(R.string.dashboard_profile_space_used_android, String.format("%.1f", usedSpacePercentage)));
        // Total space in gigabytes
        totalSpaceTextView.setText(getString(R.string.dashboard_profile_space_free_label_android, String.valueOf(mCurrentProfile.maxSpace / 1073741824L)));
    }

}
