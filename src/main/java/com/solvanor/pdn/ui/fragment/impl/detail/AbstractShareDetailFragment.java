/*
 * Shows one share and its documents, and lets the user edit, disable, resend or delete it.
 * newInstance packs the share into the arguments and picks the tablet or smartphone subclass. The
 * injected ShareData then feeds the header and footer views, and the footer reports user actions
 * back through IShareListener. Requests go through PdnRequestManager, and the codes it returns are
 * kept in fields so the main-thread event handlers can tell their own responses from others.
 * Document lists from loading, from document updates and from uploads all end in updateData, which
 * refreshes the header, the subclass list and the empty view.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.share.DeleteShareRequest;
import com.solvanor.pdn.network.request.impl.share.GetShareDocumentsRequest;
import com.solvanor.pdn.network.request.impl.share.PutShareDocumentsRequest;
import com.solvanor.pdn.network.request.impl.share.PutShareRequest;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.SharingChoiceModeDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IShareListener;
import com.solvanor.pdn.ui.view.share.ShareDetailFooterView;
import com.solvanor.pdn.ui.view.share.ShareDetailHeaderView;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

/**
 * Subclasses supply the layout and draw the documents through updateDocumentList, while this class
 * owns the share state, the requests and the dialogs.
 */
public abstract class AbstractShareDetailFragment extends AbstractSplitViewDetailFragment implements ILoadedData<List<Document>>,
        DatePickerDialog.OnDateSetListener, IShareListener {

    private static final String BUNDLE_SHARE_DATA = "BUNDLE_SHARE_DATA";
    private static final String BUNDLE_SHOW_SHARE_MODE = "BUNDLE_SHOW_SHARE_MODE";

    public static final String DATEPICKER_TAG = "DATEPICKER_TAG";

    /**
     * Declared optional, yet initUI reads its title with no null check, so the fragment needs a
     * share in its arguments; newInstance always puts one there.
     */
    @InjectExtra(BUNDLE_SHARE_DATA) @Optional ShareData mShareData;
    @Bind(R.id.shareDetailHeaderView) ShareDetailHeaderView mShareDetailHeaderView;
    @Bind(R.id.documentsEmptyView) EmptyView mDocumentsEmptyView;
    @Bind(R.id.documentsLayout) LinearLayout mDocumentsLayout;
    @Bind(R.id.shareDetailFooterView) ShareDetailFooterView mShareDetailFooterView;
    /**
     * Required extra; when it is true the sending-mode dialog opens as soon as the UI is built.
     */
    @InjectExtra(BUNDLE_SHOW_SHARE_MODE) boolean mShowShareMode;

    /**
     * These hold the codes of the last request of each kind and start at -1. mPutShareRequestCode
     * is set back to -1 when its response arrives, and that reset lets the next update through.
     */
    private int mDeleteShareRequestCode = -1;
    private int mPutShareRequestCode = -1;
    private int mGetShareDocumentsRequestCode = -1;

    /**
     * The last document list received, which startDocumentsAddActivity passes on; it is null until
     * the first updateData.
     */
    List<Document> mDocumentList;

    /**
     * Shorthand that never opens the sending-mode dialog.
     */
    public static AbstractShareDetailFragment newInstance(@NonNull ShareData shareData, boolean isSplitViewDetail) {
        return newInstance(shareData, isSplitViewDetail, false);
    }

    public static AbstractShareDetailFragment newInstance(@NonNull ShareData shareData, boolean isSplitViewDetail, boolean showShareMode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_SHARE_DATA, shareData);
        bundle.putBoolean("BUNDLE_IS_SPLITVIEW_DETAIL", isSplitViewDetail);
        bundle.putBoolean(BUNDLE_SHOW_SHARE_MODE, showShareMode);

        AbstractShareDetailFragment fragment;
        // The split-view flag is stored in the arguments and also picks the subclass: the tablet
        // fragment for split view, the smartphone fragment otherwise.
        if(isSplitViewDetail)
            fragment = new ShareDetailTabletFragment();
        else
            fragment = new ShareDetailSmartphoneFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen counts as another view.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARTAGE, "Historique_des_partages::Detail_du_partage");
    }

    /**
     * Called when the activity is preparing the options menu.
     * The add documents item is hidden when the share is linked to a procedure.
     */
    @Override
    public void onPdnPrepareOptionsMenu(Menu menu){
        super.onPdnPrepareOptionsMenu(menu);

        // With no share, the add item keeps the visibility set in the menu resource.
        if(mShareData != null )
        {
            MenuItem addMenuItem = menu.findItem(R.id.add_documents);
            addMenuItem.setVisible(mShareData.userProcedureId == null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here return true; any other item goes to the parent, and its answer is
        // returned.
        boolean consumed = true;

        switch (item.getItemId()){
            // Ajouter un document
            case R.id.add_documents:
                startDocumentsAddActivity();
                break;
            case R.id.delete:
                deleteShare();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_share_detail;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Ignores the caller's flags and always injects extras and registers for events, because
        // mShareData and the event handlers below need both.
        super.initData(true, true);
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // The action bar title is always the share's title, whatever title was passed in.
        super.initUI(true, mShareData.title);

        mShareDetailHeaderView.setData(mShareData);
        mShareDetailFooterView.setData(mShareData);
        mShareDetailFooterView.setShareListener(this);

        // Opens the sending-mode dialog at once, for example when newInstance was called with
        // showShareMode true.
        if(mShowShareMode)
            showShareMode();
    }

    //================================================================
    //  Event
    //================================================================

    public void onEventMainThread(GetShareDocumentsRequest.SuccessEvent event) {
        // Only the response to the latest reloadData call matches, so results from older or
        // foreign loads are ignored.
        if(event.isSame(mGetShareDocumentsRequestCode))
        {
            updateData(event.getDocuments().shareDocuments);
        }
    }
    public void onEventMainThread(GetShareDocumentsRequest.FailureEvent event) {
        if(event.isSame(mGetShareDocumentsRequestCode)) {
            // The empty view shows the error in place of the documents layout.
            mDocumentsEmptyView.showError(event.getErrorLabel(getApplicationContext()), mDocumentsLayout);
        }
    }

    public void onEventMainThread(DeleteShareRequest.SuccessEvent event) {
        // Only the fragment that started the delete has a progress dialog to dismiss.
        if(event.isSame(mDeleteShareRequestCode))
            DialogUtils.dismissProgressDialog(mParentActivity);

        // A delete of this same share started elsewhere also closes this detail; the flag passed
        // on tells finishOrUnselect whether the delete came from here.
        if(event.isSame(mDeleteShareRequestCode) || event.mShareId.equals(mShareData.id))
            finishOrUnselect(event.isSame(mDeleteShareRequestCode));
    }
    public void onEventMainThread(DeleteShareRequest.FailureEvent event) {
        if(event.isSame(mDeleteShareRequestCode))
        {
            DialogUtils.dismissProgressDialog(mParentActivity);

            abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity,
                    event.getErrorLabel(getApplicationContext()));
        }
    }

    public void onEventMainThread(PutShareRequest.SuccessEvent event) {
        if(event.isSame(mPutShareRequestCode))
        {
            DialogUtils.dismissProgressDialog(mParentActivity);
            // Setting the code back to -1 lets putShareDataUpdated send the next change. The
            // footer then redraws from mShareData, which already holds the edited values.
            mPutShareRequestCode = -1;
            mShareDetailFooterView.updateSwitchStatus();
            mShareDetailFooterView.updateEndDate();
        }
    }
    public void onEventMainThread(PutShareRequest.FailureEvent event) {
        if(event.isSame(mPutShareRequestCode))
        {
            DialogUtils.dismissProgressDialog(mParentActivity);

            abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity,
                    event.getErrorLabel(getApplicationContext()));

            // Reset on failure too; otherwise no later update could ever be sent.
            mPutShareRequestCode = -1;
        }
    }

    public void onEventMainThread(PutShareDocumentsRequest.SuccessEvent event) {
        // Matches by ShareData.equals instead of a request code, so an update of this share's
        // documents started from any screen refreshes the list; a null list leaves the current one
        // in place.
        if(event.getShareData().equals(mShareData) && event.getDocuments() != null)
        {
            updateData(event.getDocuments());
        }
    }
    public void onEventMainThread(PutShareDocumentsRequest.FailureEvent event) {
        abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity,
                event.getErrorLabel(getApplicationContext()));
    }

    public void onEventMainThread(UploadDocumentRequest.SuccessEvent event)
    {
        // Uploads not started from a share carry no ShareDataAndDocuments and are skipped. Others
        // apply only when the share id matches and a document list is present.
        if(event.getDocumentToUpload() == null)
            return;

        DocumentTaskConfig documentTaskConfig = event.getDocumentToUpload().getDocumentTaskConfig();

        if(documentTaskConfig.getShareDataAndDocuments() == null)
            return;

        if(documentTaskConfig.getShareDataAndDocuments().shareData.id.equals(mShareData.id)
                && documentTaskConfig.getShareDataAndDocuments().shareDocuments != null)
        {
            updateData(documentTaskConfig.getShareDataAndDocuments().shareDocuments);
        }
    }

    //================================================================
    //  ILoadedData
    //================================================================

    @Override
    public void reloadData(boolean showLoader) {
        // With showLoader, the header list is cleared and the empty view switches to loading.
        // Without it, the old list stays visible until the response arrives.
        if(showLoader)
        {
            mShareDetailHeaderView.resetDocumentList();
            mDocumentsEmptyView.toLoadingInProgress(mDocumentsLayout);
        }

        // Storing the new code makes responses to earlier loads fail the isSame check.
        mGetShareDocumentsRequestCode = PdnRequestManager.executeRequest(new GetShareDocumentsRequest(mShareData.id));
    }

    @Override
    public void updateData(@NonNull List<Document> data) {
        // data must not be null: isEmpty decides whether the empty view or the documents layout is
        // shown.
        mDocumentList = data;
        mShareDetailHeaderView.updateDocumentList(data);
        updateDocumentList(data);
        mDocumentsEmptyView.toLoadingIsFinished(data.isEmpty(), mDocumentsLayout);
    }

    //================================================================//
    //  Listeners
    //================================================================//

    @Override
    public void onDateIsClicked(DateTime currentEndDateTime, DateTime minDate, DateTime maxDate) {
        // The picker opens on the current end date and only allows dates between minDate and
        // maxDate; the chosen date comes back through onDateSet on this fragment.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, currentEndDateTime, false);
        datePickerDialog.setStartDate(minDate);
        datePickerDialog.setEndDate(maxDate);
        datePickerDialog.show(getChildFragmentManager(), DATEPICKER_TAG);
    }

    @Override
    public void onShareUpdated() {
        putShareDataUpdated();
    }

    @Override
    public void onShareDisabled() {
        // A share is disabled by setting its end date to now and sending it like any other update.
        mShareData.endDate = new Date();
        putShareDataUpdated();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, Date selectedDate) {
        // The end date is capped at one year after the start date. If the share starts on day S
        // and the user picks S plus 13 months, the stored end is S plus 12 months; if the user
        // picks S plus 3 months, that date is kept as picked.
        DateTime maxEndDate = new DateTime(mShareData.startDate.getTime());
        MutableDateTime maxEndDateTime = maxEndDate.toMutableDateTime();
        maxEndDateTime.addYears(1);

        if(selectedDate.getTime() > maxEndDateTime.getMillis())
            mShareData.endDate = new Date(maxEndDateTime.getMillis());
        else
            mShareData.endDate = selectedDate;

        // The footer is refreshed before the request so the new date shows at once, and it is
        // refreshed again when the update succeeds.
        mShareDetailFooterView.updateSwitchStatus();
        mShareDetailFooterView.updateEndDate();

        // putShareDataUpdated sends nothing while an earlier update is still pending.
        putShareDataUpdated();
    }

    @Override
    public void onClickToSendAgainButton() {
        showShareMode();
    }

    @OnClick(R.id.linkInfoIcon)
    public void onClickLinkInfo() {
        XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Points_d_interrogations::Gestion_du_lien");
        abstractDialogFragment = PdnSimpleDialogFragment.showHelp(mParentActivity, getString(R.string.share_info));
    }

    //================================================================//
    //  Private
    //================================================================//

    protected abstract void updateDocumentList(List<Document> documentList);

    private void putShareDataUpdated() {
        // Skips when there is no share or when an update is pending (code not -1), so at most one
        // update request is in flight at a time.
        if(mShareData != null && mPutShareRequestCode == -1)
        {
            abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    // The request starts only after the progress dialog is showing, so the success
                    // or failure handler finds a dialog to dismiss.
                    mPutShareRequestCode = PdnRequestManager.executeRequest(new PutShareRequest(mShareData));
                }
            });
        }
    }

    private void showShareMode()
    {
        // Sending modes are offered only when the share has a short id; the dialog gets the title
        // and the short URL.
        if(mShareData == null || mShareData.shortId == null)
            return;

        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARTAGE, "Creer_un_nouveau_partage::Choix_mode_envoi");
        SharingChoiceModeDialogFragment.show(mParentActivity, mShareData.title, mShareData.shortUrl);
    }

    private void deleteShare() {
        // Nothing is sent until the user confirms; after that, as with updates, the delete request
        // starts once the progress dialog is showing.
        abstractDialogFragment = PdnChoiceDialogFragment.showConfirmation(mParentActivity, getString(R.string.share_removal_message), new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                    @Override
                    public void isShowing() {
                        mDeleteShareRequestCode = PdnRequestManager.executeRequest(new DeleteShareRequest(mShareData.id));
                    }
                });
            }
        });
    }

    private void startDocumentsAddActivity() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Historique_des_partages::Ajouter_un_document");

        Asset asset = new Asset();
        asset.resetIdentifier();

        // The share and its last known documents, which may still be null, go into the task config
        // held by PdnNewDocumentData for the add-documents screens. The upload success handler
        // later reads this config back and compares the share id.
        ShareDataAndDocuments shareDataAndDocuments = new ShareDataAndDocuments();
        shareDataAndDocuments.shareData = mShareData;
        shareDataAndDocuments.shareDocuments = mDocumentList;

        DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder();
        documentTaskConfigBuilder.setShareDataAndDocuments(shareDataAndDocuments);

        PdnNewDocumentData.init(documentTaskConfigBuilder.build());

        DocumentsAddMainActivity.start(mParentActivity);
    }
}
