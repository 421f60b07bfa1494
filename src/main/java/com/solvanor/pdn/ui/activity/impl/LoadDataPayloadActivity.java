/*
 * Screen opened from a push notification: on resume it fetches the entity the push refers to,
 * opens the matching detail or list screen, and finishes itself. loadData picks a request from
 * pushNotificationType, sends it through PdnRequestManager and stores the returned code in
 * mRequestCode. Each onEventMainThread handler acts only on events matching that code.
 * sendMessage, set in loadData, decides whether the notification text goes to the next screen. A
 * failed request shows an error dialog whose button leads to HomeActivity.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.gcm.GcmIntentService;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.network.request.impl.file.folder.GetFolderRequest;
import com.solvanor.pdn.network.request.impl.membership.GetMembershipRequest;
import com.solvanor.pdn.network.request.impl.procedure.GetProcedureRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;

public class LoadDataPayloadActivity extends AbstractActivity {

    //region ============================= UI ============================================
    @Bind(R.id.progressBar) ProgressBar progressBar;
    //endregion

    //region ============================= Constants=====================================
    public final static String BUNDLE_PUSH_TYPE = "BUNDLE_PUSH_TYPE";
    /**
     * These keys must equal the strings the extra injector reads; of all the extras, only
     * BUNDLE_PUSH_TYPE is required.
     */
    public final static String BUNDLE_MEMBERSHIP_ID = "BUNDLE_MEMBERSHIP_ID";
    public final static String BUNDLE_DOCUMENT_ID = "BUNDLE_DOCUMENT_ID";
    public final static String BUNDLE_PROCEDURE_ID = "BUNDLE_PROCEDURE_ID";
    public final static String BUNDLE_INBOX_FOLDER_ID = "BUNDLE_INBOX_FOLDER_ID";
    public final static String BUNDLE_NOTIFICATION_MESSAGE = "BUNDLE_NOTIFICATION_MESSAGE";
    //endregion

    //region ============================= Bundle ============================================
    @InjectExtra(BUNDLE_PUSH_TYPE) GcmIntentService.PushNotificationType pushNotificationType;
    /**
     * Optional extras stay null when absent; which one loadData uses depends on the push type.
     */
    @InjectExtra(BUNDLE_MEMBERSHIP_ID) @Optional String membershipId;
    @InjectExtra(BUNDLE_DOCUMENT_ID) @Optional String documentId;
    @InjectExtra(BUNDLE_PROCEDURE_ID) @Optional String procedureId;
    @InjectExtra(BUNDLE_INBOX_FOLDER_ID) @Optional String inboxFolderId;
    @InjectExtra(BUNDLE_NOTIFICATION_MESSAGE) @Optional String extraMessage;
    //endregion

    //region ============================= Members ============================================
    private int mRequestCode = -1;
    /**
     * True only after a document or procedure reminder push, so that extraMessage is forwarded;
     * loadData clears it again on API 14 or lower.
     */
    private boolean sendMessage = false;
    //endregion

    //region ============================= Activity Life Cycle =========================================
    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so each resume without a login launch calls loadData
        // again, sending a new request and replacing mRequestCode.
        if (!isLoginLaunched()) {
            loadData();
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_load_data_payload;
    }
    //endregion

    //region ============================= Initializers ============================================
    @Override
    protected void initData(boolean extractExtra, boolean manageState) {
        // Forces both flags to true, whatever the caller passes.
        super.initData(true, true);
    }

    @Override
    protected void initUI(boolean enableDrawer, boolean enableToolbar, boolean enableToolbarUpButton, @Nullable String toolbarTitle) {
        // Fixes the UI options regardless of the arguments: drawer and up button on, toolbar off,
        // no title.
        super.initUI(true, false, true, null);
    }
    //endregion

    //region ============================= Events - Membership ============================================
    public void onEventMainThread(GetMembershipRequest.SuccessEvent pEvent) {
        // mRequestCode is -1 until loadData stores the code of its request; only an event matching
        // it leads to navigation.
        if (pEvent.isSame(mRequestCode)) {
            MembershipFormActivity.start(this, pEvent.getMembership());
            // Finishing removes this loading screen from the back stack, so leaving the form does
            // not return to it.
            finish();
        }
    }

    public void onEventMainThread(GetMembershipRequest.FailureEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            setError(pEvent);
        }
    }
    //endregion

    //region ============================= Events - Documents ============================================
    public void onEventMainThread(GetDocumentRequest.SuccessEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            // Both DOCUMENT_REMINDER and NEW_DOCUMENT pushes end here, but only the reminder sets
            // sendMessage and passes extraMessage along.
            if (sendMessage) {
                // pass message in args
                DocumentDetailActivity.start(this, pEvent.getDocument(), null, extraMessage);
            } else {
                DocumentDetailActivity.start(this, pEvent.getDocument());
            }
            finish();
        }
    }

    public void onEventMainThread(GetDocumentRequest.FailureEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            setError(pEvent);
        }
    }
    //endregion

    //region ============================= Events - Procedures ============================================

    public void onEventMainThread(GetProcedureRequest.SuccessEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            if (sendMessage) {
                // The reminder text goes straight to the procedure screen; sendMessage is false
                // for API 14 or lower.
                ProcedureDetailActivity.start(this, pEvent.getProcedure(), extraMessage);
            } else {
                ProcedureDetailActivity.start(this, pEvent.getProcedure());
            }
            finish();
        }
    }

    public void onEventMainThread(GetProcedureRequest.FailureEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            setError(pEvent);
        }
    }
    //endregion

    //region ============================= Events - Folders ============================================
    public void onEventMainThread(GetFolderRequest.SuccessEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            // Only the fetched folder's id is handed to DocumentsActivity.
            DocumentsActivity.start(this, pEvent.getFolder().id);
            finish();
        }
    }

    public void onEventMainThread(GetFolderRequest.FailureEvent pEvent) {
        if (pEvent.isSame(mRequestCode)) {
            setError(pEvent);
        }
    }
    //endregion


    //region ============================= Data ===================================================
    private void loadData() {

        if (pushNotificationType != null) {
            // The switch has no default, so a push type not listed sends no request and leaves
            // mRequestCode unchanged.
            switch (pushNotificationType) {
                case MEMBERSHIP_LOGIN_FAILED:
                    // In this and the document and procedure cases, the id extra is passed exactly
                    // as injected, which may be null if the push omitted it.
                    mRequestCode = PdnRequestManager.executeRequest(new GetMembershipRequest(membershipId));
                    break;
                case DOCUMENT_REMINDER:
                    mRequestCode = PdnRequestManager.executeRequest(new GetDocumentRequest(documentId));
                    // Reminder pushes set sendMessage so that the success handler forwards
                    // extraMessage.
                    sendMessage = true;
                    break;
                case PROCEDURE_REMINDER:
                    mRequestCode = PdnRequestManager.executeRequest(new GetProcedureRequest(procedureId));
                    sendMessage = true;
                    break;
                case NEW_DOCUMENT:
                    mRequestCode = PdnRequestManager.executeRequest(new GetDocumentRequest(documentId));
                    break;
                case NEW_DOCUMENTS:
                    // A missing inbox folder id is replaced by an empty string before the request
                    // is built.
                    mRequestCode = PdnRequestManager.executeRequest(new GetFolderRequest(inboxFolderId != null ? inboxFolderId : ""));
                    break;
            }

            // No message is passed on API 14 or less
            if (Build.VERSION.SDK_INT <= 14) sendMessage = false;
        }
    }
    //endregion

    //region ============================= Methods ================================================
    private void setError(AbstractRequest.FailureEvent pEvent) {

        // No target could be opened, so clicking the dialog sends the user to HomeActivity and
        // closes this screen.
        PdnErrorDialogFragment.show(this,
                pEvent.getErrorLabel(this),
                new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment pDialogFragment) {
                        // Open App
                        HomeActivity.start(LoadDataPayloadActivity.this);
                        // Finish activity
                        LoadDataPayloadActivity.this.finish();
                    }
                }
        );
    }
    //endregion
}
