/*
 * Shows one membership's detail screen: a header, an error banner, the membership's inbox folder
 * and its documents, plus cancel and refresh-collect menu actions. Each network action stores the
 * request code returned by PdnRequestManager, and the matching onEventMainThread handler acts only
 * on events carrying that code. Changing folder takes two steps. The chooser's result is stored in
 * onActivityResult and kept across recreation, then applied in onResume through
 * treatActivityResult and changeFolder, which sends the PUT request once a progress dialog is
 * showing. A successful folder update writes the new folder back into mMembership and reloads the
 * documents from it.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.helper.membership.MembershipHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;
import com.solvanor.pdn.network.request.impl.file.folder.GetFolderRequest;
import com.solvanor.pdn.network.request.impl.membership.DeleteMembershipRequest;
import com.solvanor.pdn.network.request.impl.membership.PostForceToRefreshCollectedDocumentRequest;
import com.solvanor.pdn.network.request.impl.membership.PutMembershipInboxFolderRequest;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IRestorableFragment;
import com.solvanor.pdn.ui.view.membership.MembershipHeaderView;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.List;

/**
 * Abstract base; newInstance picks a tablet or smartphone subclass depending on the split-view
 * flag.
 */
public abstract class AbstractMembershipDetailFragment extends AbstractSplitViewDetailFragment implements ILoadedData<List<Document>>, IRestorableFragment {
    /**
     * This is the same key the extra injector reads back into mMembership, and newInstance writes
     * the membership under it.
     */
    private static final String BUNDLE_MEMBERSHIP = "BUNDLE_MEMBERSHIP";
    private static final String BUNDLE_SAVE_DATA_RESULT = "BUNDLE_SAVE_DATA_RESULT";
    private static final String BUNDLE_SAVE_REQUEST_CODE_ACTION = "BUNDLE_SAVE_REQUEST_CODE_ACTION";

    // IHM
    @Bind(R.id.membershipHeaderView)
    MembershipHeaderView mMembershipHeaderView;

    @Bind(R.id.errorLayout)
    LinearLayout mErrorLayout;
    @Bind(R.id.errorTextView)
    PdnTextView mErrorTextView;

    @Bind(R.id.headerTextView)
    PdnTextView mHeaderTextView;
    @Bind(R.id.folderEmptyView)
    EmptyView mFolderEmptyView;
    @Bind(R.id.editIconImageView)
    ImageView mEditIconImageView;
    @Bind(R.id.listEmptyView)
    EmptyView mListEmptyView;
    @Bind(R.id.addMembershipButton)
    PdnButton mAddMembershipButton;
    @Bind(R.id.showAgreementTextView)
    PdnTextView mShowAgreementTextView;
    /**
     * Progress dialog shown while a folder change is sent; it is dismissed when the PUT finishes
     * or, if still open and dismissable, on the next onResume.
     */
    private PdnProgressDialogStateFragment mDialogState;

    /**
     * The last OK result from onActivityResult and its request code are kept until onResume
     * applies them, and saved in the instance state so a recreated fragment still sees them.
     */
    private Intent mCurrentDataResult;
    private int mCurrentRequestCodeAction;

    // Data
    @InjectExtra(BUNDLE_MEMBERSHIP)
    public Membership mMembership;
    /**
     * Created in initData, so it is null until then; onResume and onPause check for that before
     * registering or unregistering.
     */
    public MembershipHelper mMembershipHelper;

    // Resquest
    public int mGetDocumentRequestCode = -1;
    /**
     * Request codes start at -1 before any request is sent; each is replaced by the code
     * PdnRequestManager returns and used to match result events.
     */
    private int mDeleteMembershipRequestCode = -1;
    private int mGetFolderRequestCode = -1;
    private int mPutFolderRequestCode = -1;
    private int mRefreshCollectedDocumentRequestCode = -1;


    //***********************************************
    // Constructor
    //***********************************************

    public static AbstractMembershipDetailFragment newInstance(Membership oMembership, boolean isSplitViewDetail) {
        // The split-view flag is stored in the arguments next to the membership and also decides
        // the class: true gives the tablet fragment, false the smartphone one.
        Bundle oBundle = new Bundle();
        oBundle.putParcelable(BUNDLE_MEMBERSHIP, oMembership);
        oBundle.putBoolean("BUNDLE_IS_SPLITVIEW_DETAIL", isSplitViewDetail);
        AbstractMembershipDetailFragment fragment;
        if (isSplitViewDetail) {
            fragment = new MembershipDetailsTabletFragment();
        } else {
            fragment = new MembershipDetailsSmartphoneFragment();
        }

        fragment.setArguments(oBundle);
        return fragment;
    }


    //***********************************************
    // Life Cycle
    //***********************************************

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while the fragment is resumed; this pairs with the unregister in
        // onPause.
        if (mMembershipHelper != null) {
            mMembershipHelper.register();
        }

        // A leftover folder-change dialog is closed before treatActivityResult runs, because that
        // call may show a new one and assign it to mDialogState, which this step would otherwise
        // close and drop.
        if (mDialogState != null && mDialogState.canDismiss()) {
            mDialogState.dismiss();
            mDialogState = null;
        }
        treatActivityResult();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMembershipHelper != null) {
            mMembershipHelper.unregister();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are kept, and a cancelled chooser leaves any earlier stored result in
        // place. Nothing is applied here; onResume does that.
        if (resultCode == Activity.RESULT_OK) {
            mCurrentRequestCodeAction = requestCode;
            mCurrentDataResult = data;
        }
    }

    @Override
    public void onPdnPrepareOptionsMenu(Menu menu) {
        // Example: a membership with status WAITING_SENDER hides Cancel, and one whose sender has
        // collected true shows Refresh collect. A null membership or sender hides the item.
        boolean cancelItemVisibility = (mMembership != null && mMembership.status != Membership.MembershipStatus.WAITING_SENDER);
        boolean collectItemVisibility = (mMembership != null && mMembership.sender != null && mMembership.sender.collected);

        MenuItem cancelMenuItem = menu.findItem(R.id.cancel_membership);
        MenuItem collectMenuItem = menu.findItem(R.id.refresh_collect);
        cancelMenuItem.setVisible(cancelItemVisibility);
        collectMenuItem.setVisible(collectItemVisibility);
        super.onPdnPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean optionMenuSelected = false;
        // cancelMembership always returns true; refreshCollect returns false when the sender is
        // not collected, so the item then falls through to the parent handler.
        if (item.getItemId() == R.id.cancel_membership) {
            optionMenuSelected = cancelMembership();
        }else if (item.getItemId() == R.id.refresh_collect) {
            optionMenuSelected = refreshCollect();
        }
        if (!optionMenuSelected){
            optionMenuSelected = super.onOptionsItemSelected(item);
        }
        return optionMenuSelected;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(BUNDLE_SAVE_DATA_RESULT, mCurrentDataResult);
        outState.putInt(BUNDLE_SAVE_REQUEST_CODE_ACTION, mCurrentRequestCodeAction);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentDataResult = savedInstanceState.getParcelable(BUNDLE_SAVE_DATA_RESULT);
            // Restoring here means a result received before recreation is still applied by the
            // next onResume.
            mCurrentRequestCodeAction = savedInstanceState.getInt(BUNDLE_SAVE_REQUEST_CODE_ACTION, -1);
        }
    }
    @Override
    public int getMenuResId() {
        return R.menu.fragment_membership_detail;
    }

    @Override
    protected void initData(boolean fromExtraBundle, boolean fromLocalBundle) {
        // Get extras
        super.initData(true, true);
        // The parent is always asked to read both the extras and the local bundle, whatever flags
        // this method received; only then is the helper built from the parent activity.
        mMembershipHelper = new MembershipHelper(mParentActivity);
    }

    @Override
    protected void initUI(boolean fromExtraBundle, @Nullable String title) {
        // Header
        super.initUI(true, title);
        // UI Init : Header: : replace title action bar
        invalidateOptionsMenu();
        // invalidateOptionsMenu just above makes the cancel and refresh visibility rules run
        // again. The header view's init returns the title used for both the screen and the action
        // bar.
        String fileTitle = mMembershipHeaderView.init(mParentActivity, mMembership);
        setTitleAndActionBarTitle(fileTitle);
        initMembershipError();
        initMembershipAddButtonAndAgreement();
    }

    protected void openDocument(@Nullable Document document) {
        // A null document is ignored rather than opening a detail screen.
        if (document != null) {
            DocumentDetailActivity.start(mParentActivity, document);
        }
    }

    //***********************************************
    // Api Events
    //***********************************************
    public void onEventMainThread(SearchDocumentsRequest.SuccessEvent oResultEvent) {
        // isSame keeps only events that answer this fragment's own search request; events for
        // other requests of the same type are ignored.
        if (oResultEvent.isSame(mGetDocumentRequestCode)) {
            updateData(oResultEvent.getDocuments().list);
        }
    }

    public void onEventMainThread(DeleteMembershipRequest.SuccessEvent oResultEvent) {
        if (oResultEvent.isSame(mDeleteMembershipRequestCode)) {
            // The progress dialog opened in cancelMembership is closed before either the
            // confirmation or the error dialog appears.
            DialogUtils.dismissProgressDialog(mParentActivity);
            showValidationDialog();
        }
    }

    public void onEventMainThread(DeleteMembershipRequest.FailureEvent oResultEvent) {
        if (oResultEvent.isSame(mDeleteMembershipRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            PdnErrorDialogFragment.show(mParentActivity, oResultEvent.getErrorLabel(getActivity()));
        }
    }

    public void onEventMainThread(GetFolderRequest.SuccessEvent oResultEvent) {
        if (oResultEvent.isSame(mGetFolderRequestCode)) {
            // A null folder clears the cached name, and setFolder then shows the default folder
            // name.
            if (oResultEvent.getFolder() == null) {
                mMembership.folderName = null;
            } else {
                mMembership.folderName = oResultEvent.getFolder().name;
            }
            setFolder(mMembership.folderName);
        }
    }

    public void onEventMainThread(GetFolderRequest.FailureEvent oResultEvent) {
        if (oResultEvent.isSame(mGetFolderRequestCode)) {
            // On failure the header also falls back to the default folder name.
            PdnSimpleDialogFragment.showError(mParentActivity, oResultEvent.getErrorLabel(getApplicationContext()));
            setFolder(null);
        }
    }

    public void onEventMainThread(PutMembershipInboxFolderRequest.SuccessEvent oResultEvent) {
        if (oResultEvent.isSame(mPutFolderRequestCode)) {
            if (mDialogState != null) {
                mDialogState.dismiss();
            }

            // The membership now points to the new folder, so loadDocuments below searches that
            // folder.
            mMembership.folderId = oResultEvent.getFolder().id;
            mMembership.folderName = oResultEvent.getFolder().name;
            setFolder(mMembership.folderName);
            loadDocuments();
        }
    }

    public void onEventMainThread(PutMembershipInboxFolderRequest.FailureEvent oResultEvent) {
        if (oResultEvent.isSame(mPutFolderRequestCode)) {
            if (mDialogState != null) {
                mDialogState.dismiss();
            }
            PdnErrorDialogFragment.show(mParentActivity, oResultEvent.getErrorLabel(getActivity()));
        }
    }

    public void onEventMainThread(PostForceToRefreshCollectedDocumentRequest.SuccessEvent oResultEvent) {
        if (oResultEvent.isSame(mRefreshCollectedDocumentRequestCode)) {
            Toast.makeText(getActivity(), getString(R.string.membership_refresh_collected_document_success), Toast.LENGTH_LONG).show();
        }
    }

    public void onEventMainThread(PostForceToRefreshCollectedDocumentRequest.FailureEvent oResultEvent) {
        if (oResultEvent.isSame(mRefreshCollectedDocumentRequestCode)) {
            PdnErrorDialogFragment.show(mParentActivity, oResultEvent.getErrorLabel(getActivity()));
        }
    }

    @Override
    public void reloadData(boolean isPullToRefresh) {
        // isPullToRefresh is not used; both requests are sent each time and complete independently
        // through their own event handlers.
        loadFolder();
        loadDocuments();
    }

    //***********************************************
    // Events IHM Methods
    //***********************************************

    @OnClick(R.id.headerListLayout)
    public void onClickToChangeDirectory() {
        // The chooser is started for result with this fragment; its answer arrives in
        // onActivityResult and is applied on the next onResume.
        MembershipChooseFolderActivity.startForResult(mParentActivity, this, mMembership.sender, mMembership.status);
    }

    @OnClick(R.id.addMembershipButton)
    public void onClickToAddMembership() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Ajouter_une_adhesion");
        MembershipFormActivity.start(mParentActivity, mMembership.sender, null);
        // After the form opens for the same sender, this detail is closed or unselected.
        finishOrUnselect(true);
    }

    @OnClick(R.id.showAgreementTextView)
    public void clickOnShowAgreementTextView() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_route::Organisme_valide::Contrat_de_dematerialisation");
        mMembershipHelper.openAgreement(mMembership);
    }

    @OnClick(R.id.errorTextView)
    public void clickOnMembershipAccountInErrorTextView() {
        // Assumes mMembership.sender is non-null; the error message, selfcare URL, sender name and
        // document naming fill the format string in that order.
        String errorMessage = getString(R.string.error_membership_account_sender_text_android,
                mMembership.errorMessage, mMembership.sender.urlSelfcare, mMembership.sender.name, mMembership.sender.documentNaming);
        SpannableString content = new SpannableString(errorMessage);
        int pos = errorMessage.indexOf(mMembership.sender.name);
        content.setSpan(new UnderlineSpan(), pos, pos + mMembership.sender.name.length(), 0);
        PdnSimpleDialogFragment.show(mParentActivity, R.string.error_membership_account_sender_title, errorMessage);
    }
    @OnClick(R.id.errorActionTextView)
    public void clickOnMembershipAccountActionTextView() {
        // The result of refreshCollect is ignored here; when the sender is not collected, nothing
        // is sent.
        refreshCollect();
    }

    //***********************************************
    // Action Methods
    //***********************************************

    public boolean refreshCollect() {
        boolean optionMenuSelected = false;
        // Example: collected true sends a force-refresh request, records its code for the result
        // handlers and returns true; collected false sends nothing and returns false.
        if (mMembership.sender.collected) {
            optionMenuSelected = true;
            XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_collecte::Relancer_la_collecte");

            mRefreshCollectedDocumentRequestCode = PdnRequestManager.executeRequest(new PostForceToRefreshCollectedDocumentRequest(mMembership));
        }
        return optionMenuSelected;
    }

    public boolean cancelMembership() {
        boolean optionMenuSelected = true;
        String message = getString(R.string.membership_detail_terminate_membership_dialog_message, mMembership.sender.getCapitalizeName());

        XitiManager.Builder.makeTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
                "Mes_organismes::Organismes_consultation::Resiliation::Avertissement_resiliation_adhesion").addMembershipStatus(mMembership.status).send();
        // The No button only records a tracking click. Yes opens a progress dialog and sends the
        // delete only once that dialog is showing, so the success or failure handler can close it.
        PdnChoiceDialogFragment.show(mParentActivity, R.string.common_confirmation_title, message,
                R.string.common_no, R.string.common_yes,
                new OnDialogClickListener() {
                    public void onClick(DialogFragment dialog) {
                        //don't cancel membership
                        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_route::Organisme_valide::Resilier_une_adhesion_annuler");

                    }
                },
                new OnDialogClickListener() {
                    public void onClick(DialogFragment dialog) {
                        // Send request to delete membership
                        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_route::Organisme_valide::Resilier_une_adhesion_valider");
                        DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                            public void isShowing() {
                                mDeleteMembershipRequestCode = PdnRequestManager.executeRequest(new DeleteMembershipRequest(mMembership.id));
                            }
                        });
                    }
                });
        return optionMenuSelected;
    }

    public void initMembershipError() {
        // Example: status IN_ERROR with detail CHECK_ACCOUNT and a non-empty errorMessage shows
        // the banner; any other status, any other detail, or an empty message hides it.
        boolean isInError = mMembership.status == Membership.MembershipStatus.IN_ERROR && mMembership.statusDetail == Membership.MembershipStatusDetail.CHECK_ACCOUNT;
        if (isInError && !TextUtils.isEmpty(mMembership.errorMessage)) {
            mErrorLayout.setVisibility(View.VISIBLE);
            // A null sender gives an empty document naming in the subtitle instead of failing.
            mErrorTextView.setText(getString(R.string.error_membership_account_sender_subtitle_android, mMembership.sender != null ? mMembership.sender.documentNaming : ""));
        } else {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    private void initMembershipAddButtonAndAgreement() {
        // Example: a collected sender shows the add button and hides the agreement link; one that
        // is not collected but is multi-subscription shows both; a null sender hides both.
        mAddMembershipButton.setVisibility((mMembership.sender != null && (mMembership.sender.collected || mMembership.sender.isMultiSubscription)) ? View.VISIBLE : View.GONE);
        mShowAgreementTextView.setVisibility((mMembership.sender != null && !mMembership.sender.collected) ? View.VISIBLE : View.GONE);
    }

    //***********************************************
    // Loaded Data
    //***********************************************

    protected void loadDocuments() {
        // Searches by the membership's current folderId, so it must run after any folder change
        // has been written into mMembership.
        mGetDocumentRequestCode = PdnRequestManager.executeRequest(new SearchDocumentsRequest(SearchDocumentsRequest.SearchType.FOLDER, mMembership.folderId));
    }

    private void loadFolder() {
        mFolderEmptyView.toLoadingIsFinished(false, mEditIconImageView);
        // The folder name arrives later through the GetFolderRequest handlers, which call
        // setFolder.
        mGetFolderRequestCode =  PdnRequestManager.executeRequest(new GetFolderRequest(mMembership.folderId));
    }

    private void setFolder(String name) {
        // A null name recurses once with the default folder name, which is non-null, so the
        // recursion ends after one step.
        if (name != null) {
            mHeaderTextView.setText(name);
        } else {
            setFolder(getString(R.string.home_documents_default_folder_name));
        }

        mFolderEmptyView.toLoadingIsFinished(false, mEditIconImageView);
    }

    //All ok after delete
    private void showValidationDialog() {
        String message = getString(R.string.membership_details_delete_ok);
        PdnSimpleDialogFragment.showConfirmation(mParentActivity, message, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog) {
                // Confirming closes or unselects the detail, since the membership was just
                // deleted.
                finishOrUnselect(true);
            }
        });
    }

    private void treatActivityResult() {
        // Result of the folder chooser
        if (mCurrentRequestCodeAction == MembershipChooseFolderActivity.REQUEST_CODE_ACTION && mCurrentDataResult != null) {
            // The chooser returns the picked folder under this key; without it, nothing changes.
            Folder oChangedFolder = mCurrentDataResult.getParcelableExtra("BUNDLE_RESULT_FOLDER");
            if (oChangedFolder != null) {
                changeFolder(oChangedFolder);
            }
        }
    }

    private void changeFolder(final Folder folder) {
        mDialogState = PdnProgressDialogStateFragment.show(mParentActivity,
                R.string.membership_details_folder_updated_validation_label, new OnDialogShowingListener() {
                    public void isShowing() {
                        // Sent only once the progress dialog is showing. Clearing the stored
                        // result stops a later onResume from submitting the same folder again.
                        mPutFolderRequestCode = PdnRequestManager.executeRequest(new PutMembershipInboxFolderRequest(mMembership, folder));
                        mCurrentDataResult = null;
                    }
                });
    }
}
