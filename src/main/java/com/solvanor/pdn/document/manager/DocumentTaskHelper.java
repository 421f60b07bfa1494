/*
 * Associates one or more uploaded documents with a single target (a share, a user procedure or a
 * profile asset) by sending a network request, then waits on the event bus for that request's
 * success or failure event. The constructors register the helper with PdnEventManager, and
 * executeTasks sends the request. For an identity asset outside thread-pool mode, a successful
 * association leads to an identity status check, which may open a dialog asking the user to verify
 * and then send a verify request. Every path that reaches an end calls associationIsFinished or
 * onAssociationFailed, which notify the listener and unregister the helper.
 */
package com.solvanor.pdn.document.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.VerifyDocumentRequest;
import com.solvanor.pdn.network.request.impl.procedure.PostAddDocumentsToProcedureRequest;
import com.solvanor.pdn.network.request.impl.profile.PostAddProfileDocumentsRequest;
import com.solvanor.pdn.network.request.impl.profile.document.CheckIdentityStatusRequest;
import com.solvanor.pdn.network.request.impl.share.PutShareDocumentsRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociateToAssetActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.listener.interfaces.IDocumentAssociateEventListener;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DocumentTaskHelper {

    /**
     * Request code returned by PdnRequestManager.executeRequest and matched through isSame, so
     * only the response to this helper's own request is handled; -1 until the request is sent.
     */
    private int mAddProfileDocumentRequestCode = -1;

    /**
     * Code of the identity status request, -1 until checkIdentityStatusRequest runs.
     */
    private int mCheckIdentityStatusRequestCode = -1;

    /**
     * Code of the verify request, -1 until verifyDocument runs.
     */
    private int mVerifyDocumentRequestCode = -1;

    /**
     * The activity is held weakly so the helper does not keep it alive; get() can return null,
     * which suggestVerifyIdentiyIfNeeded checks before it shows a dialog.
     */
    private WeakReference<AbstractActivity> mActivityWeakReference;

    /**
     * When true, requests go through the thread pool, the procedure and profile success handlers
     * skip the identity follow-up, and executeTasks calls checkIdentityIfNeeded right after
     * sending.
     */
    private boolean mIsInThreadPoolRequest;

    private Context mContext;

    private DocumentTaskConfig mDocumentTaskConfig;

    private IDocumentAssociateEventListener mIDocumentAssociateEventListener;

    /**
     * Documents to associate; the first element is the one used for a single share document and
     * for the id to verify.
     */
    private List<Document> mDocumentAssociateList;

    /* Cache */
    private List<String> mDocumentIds;

    /**
     * Single-document form: the list is created lazily and holds just this document.
     */
    public DocumentTaskHelper(@NonNull DocumentTaskConfig documentTaskConfig, @NonNull Document documentUploaded, @NonNull Context context,
                              @Nullable AbstractActivity activity, boolean isInThreadPoolRequest) {
        initProperties(documentTaskConfig, context, activity, isInThreadPoolRequest);
        addDocumentToDocumentAssociateList(documentUploaded);
    }

    /**
     * Multi-document form: the given list itself is stored, so later changes the caller makes to
     * it show up in executeTasks.
     */
    public DocumentTaskHelper(@NonNull DocumentTaskConfig documentTaskConfig, @NonNull List<Document> documentList, @NonNull Context context,
                              @Nullable AbstractActivity activity, boolean isInThreadPoolRequest) {
        initProperties(documentTaskConfig, context, activity, isInThreadPoolRequest);
        mDocumentAssociateList = documentList;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostAddDocumentsToProcedureRequest.SuccessEvent successEvent) {
        // Matched by user procedure id rather than by request code, so any add-to-procedure
        // success for the same procedure reaches this handler.
        if (successEvent.getUserProcedureId().equals(mDocumentTaskConfig.getUserProcedureId())) {
            if (!mIsInThreadPoolRequest) {
                // Only identity assets get a status check; any other asset ends the association
                // here.
                if (mDocumentTaskConfig.getDocumentAsset() != null && mDocumentTaskConfig.getDocumentAsset().isIdentityDocument()) {
                    checkIdentityStatusRequest();
                } else {
                    associationIsFinished();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostAddDocumentsToProcedureRequest.FailureEvent failureEvent) {
        if (failureEvent.getUserProcedureId().equals(mDocumentTaskConfig.getUserProcedureId())) {
            // The error label is resolved with the application context held in mContext.
            onAssociationFailed(failureEvent.getErrorLabel(mContext));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PutShareDocumentsRequest.SuccessEvent successEvent) {
        // The null check is needed because a helper aimed at a procedure or a profile has no share
        // data; when share data exists, events are matched on the share id.
        if (mDocumentTaskConfig.getShareDataAndDocuments() != null
                && successEvent.getShareDataId().equals(mDocumentTaskConfig.getShareDataAndDocuments().shareData.id)) {
            associationIsFinished();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PutShareDocumentsRequest.FailureEvent failureEvent) {
        if (mDocumentTaskConfig.getShareDataAndDocuments() != null
                && failureEvent.getShareDataId().equals(mDocumentTaskConfig.getShareDataAndDocuments().shareData.id)) {
            onAssociationFailed(failureEvent.getErrorLabel(mContext));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostAddProfileDocumentsRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(mAddProfileDocumentRequestCode)) {
            // The click tracking is sent before the thread-pool check, so it fires in both modes.
            XitiUtilsClick.sendClickOnAddReferenceDocuments(mDocumentTaskConfig.getDocumentAsset());
            if (!mIsInThreadPoolRequest) {
                if (mDocumentTaskConfig.getDocumentAsset() != null && mDocumentTaskConfig.getDocumentAsset().isIdentityDocument()) {
                    checkIdentityStatusRequest();
                } else {
                    associationIsFinished();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostAddProfileDocumentsRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mAddProfileDocumentRequestCode)) {
            onAssociationFailed(failureEvent.getErrorLabel(mContext));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CheckIdentityStatusRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(mCheckIdentityStatusRequestCode)) {
            // A null asset status leads to the verify suggestion; any non-null status ends the
            // association.
            suggestVerifyIdentiyIfNeeded(successEvent.getAssetStatus());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CheckIdentityStatusRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mCheckIdentityStatusRequestCode)) {
            onAssociationFailed(failureEvent.getErrorLabel(mContext));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(VerifyDocumentRequest.SuccessEvent successEvent) {
        // A verify success is the last step of the identity path.
        if (successEvent.isSame(mVerifyDocumentRequestCode)) {
            associationIsFinished();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(VerifyDocumentRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mVerifyDocumentRequestCode)) {
            onAssociationFailed(failureEvent.getErrorLabel(mContext));
        }
    }

    /**
     * Builds the id list from the documents, then sends exactly one request: share takes
     * precedence over procedure, and procedure over profile. For example, two documents with ids a
     * and b plus a non-empty procedure id and no share data give one add-to-procedure request
     * carrying [a, b]. If no target matches, no request is sent, and outside thread-pool mode
     * neither end callback runs.
     */
    public void executeTasks() {
        mDocumentIds = new ArrayList<>();

        for (Document documentToAdd : mDocumentAssociateList) {
            mDocumentIds.add(documentToAdd.id);
        }

        // Sharing
        if (mDocumentTaskConfig.getShareDataAndDocuments() != null) {
            addSharingDocument();
        } // Procedure
        else if (!TextUtils.isEmpty(mDocumentTaskConfig.getUserProcedureId())) {
            addProcedureDocument();
        } // Profile
        else if (mDocumentTaskConfig.getDocumentAsset() != null && mDocumentTaskConfig.getDocumentAsset().getIdentifier() != null) {
            addProfileDocument();
        }

        // In thread-pool mode the identity step runs straight after sending, without waiting for
        // the association's result event.
        if (mIsInThreadPoolRequest) {
            checkIdentityIfNeeded();
        }
    }

    /**
     * A document id set on the config counts as a verification in progress, whether or not the
     * verify request has been sent.
     */
    public boolean isDocumentVerificationInProgress() {
        return mDocumentTaskConfig.getDocumentIdToVerify() != null;
    }

    public DocumentTaskConfig getDocumentTaskConfig() {
        return mDocumentTaskConfig;
    }

    public void setAssociateDocumentListener(IDocumentAssociateEventListener iDocumentAssociateEventListener) {
        mIDocumentAssociateEventListener = iDocumentAssociateEventListener;
    }

    /**
     * Stores the request code so that only this request's status event is handled.
     */
    public void checkIdentityStatusRequest() {
        mCheckIdentityStatusRequestCode = PdnRequestManager.executeRequest(new CheckIdentityStatusRequest(), mIsInThreadPoolRequest);
    }

    /**
     * Shared setup for both constructors; registering with PdnEventManager is what lets the
     * onEventMainThread handlers receive responses, so it must happen before executeTasks sends
     * anything.
     */
    private void initProperties(@NonNull DocumentTaskConfig documentTaskConfig, @NonNull Context context, @Nullable AbstractActivity activity, boolean
            isInThreadPoolRequest) {
        mDocumentTaskConfig = documentTaskConfig;
        mIsInThreadPoolRequest = isInThreadPoolRequest;
        // The application context is kept instead of the given context, so no activity context
        // outlives its screen through this helper.
        mContext = context.getApplicationContext();
        mActivityWeakReference = new WeakReference<>(activity);
        PdnEventManager.getInstance().registerIfNeeded(this);
    }

    private void addDocumentToDocumentAssociateList(Document documentToAdd) {
        // Only the single-document constructor calls this, and at that point the list is still
        // null.
        if (mDocumentAssociateList == null) {
            mDocumentAssociateList = new ArrayList<>();
        }
        mDocumentAssociateList.add(documentToAdd);
    }

    private void addSharingDocument() {
        // The setter is chosen by how many documents the share already holds, not by how many are
        // being associated: with exactly one existing share document, only the first associated
        // document is passed on.
        if (mDocumentTaskConfig.getShareDataAndDocuments().shareDocuments.size() == 1) {
            mDocumentTaskConfig.setShareDocument(mDocumentAssociateList.get(0));
        } else {
            mDocumentTaskConfig.setShareDocuments(mDocumentAssociateList);
        }
        AbstractRequest request = new PutShareDocumentsRequest(mDocumentTaskConfig.getShareDataAndDocuments().shareData, mDocumentTaskConfig
                .getShareDataAndDocuments().shareDocuments);
        // The returned code is not kept, because share events are matched on the share id.
        PdnRequestManager.executeRequest(request, mIsInThreadPoolRequest);
    }

    private void addProcedureDocument() {
        // Also passes the asset and the asset to replace; the code is not kept, because procedure
        // events are matched on the procedure id.
        AbstractRequest request = new PostAddDocumentsToProcedureRequest(mDocumentTaskConfig.getUserProcedureId(), mDocumentIds, mDocumentTaskConfig
                .getDocumentAsset(),
                mDocumentTaskConfig.getDocumentAssetToReplace());
        PdnRequestManager.executeRequest(request, mIsInThreadPoolRequest);
    }

    private void addProfileDocument() {
        AbstractRequest request = new PostAddProfileDocumentsRequest(mDocumentIds, mDocumentTaskConfig.getDocumentAsset());
        // The code is kept because profile events are matched by request code.
        mAddProfileDocumentRequestCode = PdnRequestManager.executeRequest(request, mIsInThreadPoolRequest);
    }

    private void suggestVerifyIdentiyIfNeeded(Asset currentAssetStatus) {
        // With no status, the user is asked whether to verify; if the activity is gone, or a
        // status exists, the association simply finishes.
        if (currentAssetStatus == null) {
            if (mActivityWeakReference.get() != null) {
                PdnChoiceDialogFragment.showConfirmation(
                        mActivityWeakReference.get(), mContext.getString(R.string.profile_dialog_verify_message), new OnDialogClickListener() {
                            @Override
                            public void onClick(DialogFragment dialogFragment) {
                                if (mContext instanceof DocumentsAddAssociateToAssetActivity) {
                                    mIDocumentAssociateEventListener.onCheckIdentityValidated();
                                } else {
                                    // Marks the config for an identity check and targets the first
                                    // associated document, so the verify request's success event
                                    // ends the flow.
                                    mDocumentTaskConfig.setCheckDocumentIdentityAsset(true);
                                    mDocumentTaskConfig.setDocumentIdToVerify(mDocumentAssociateList.get(0).id);
                                    if (mDocumentTaskConfig.isCheckDocumentIdentityAsset()) {
                                        verifyDocument();
                                    }
                                }
                            }
                        }, new OnDialogClickListener() {
                            @Override
                            public void onClick(DialogFragment dialogFragment) {
                                // Declining the dialog ends the association without verifying.
                                associationIsFinished();
                            }
                        });
            } else {
                associationIsFinished();
            }
        } else {
            associationIsFinished();
        }
    }

    /**
     * Used in thread-pool mode: it verifies if the config asks for an identity check, and
     * otherwise finishes at once.
     */
    private void checkIdentityIfNeeded() {
        if (mDocumentTaskConfig.isCheckDocumentIdentityAsset()) {
            verifyDocument();
        } else {
            associationIsFinished();
        }
    }

    private void verifyDocument() {
        // The id comes from the config, so setDocumentIdToVerify must run before this.
        mVerifyDocumentRequestCode = PdnRequestManager.executeRequest(new VerifyDocumentRequest(mDocumentTaskConfig.getDocumentIdToVerify()),
                mIsInThreadPoolRequest);
    }

    /**
     * Notifies the listener if one is set, then unregisters, so later events no longer reach this
     * helper.
     */
    private void associationIsFinished() {
        if (mIDocumentAssociateEventListener != null) {
            mIDocumentAssociateEventListener.onAssociationIsFinished();
        }
        PdnEventManager.getInstance().unregisterIfNeeded(this);
    }

    /**
     * The listener receives the error label; with no listener set, only the event manager call
     * runs.
     */
    private void onAssociationFailed(String errorMessage) {
        if (mIDocumentAssociateEventListener != null) {
            mIDocumentAssociateEventListener.onAssociationFailed(errorMessage);
        }
        PdnEventManager.getInstance().unregisterChildren(this);
    }
}
