/*
 * Attaches documents to a procedure under one asset, optionally removing another asset first.
 * doRequest makes its client calls in order: first the deletion of the replaced asset's
 * identifier, then one or more add calls, keeping only the last returned Procedure. The events
 * from both onSuccess and onFailure also carry the procedure id, so either outcome can be tied to
 * a procedure.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import android.support.annotation.Nullable;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.ProcedureDocument;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;

import java.util.HashSet;
import java.util.List;

import retrofit.RetrofitError;

public class PostAddDocumentsToProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public PostAddDocumentsToProcedureRequest(String userProcedureId, List<String> documentIdsToAdd, Asset assetToAdd, @Nullable Asset assetToReplace) {
        mUserProcedureId = userProcedureId;
        mDocumentIdsToAdd = documentIdsToAdd;
        mAssetToAdd = assetToAdd;
        mAssetToReplace = assetToReplace;
    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest() throws RetrofitError {
        // The deletion runs before any add. If it throws, the RetrofitError leaves doRequest and
        // no add call is made.
        if (mAssetToReplace != null) {
            DeleteAssetDocumentRequest.ProcedureRemoveDocument procedureRemoveDocument = new DeleteAssetDocumentRequest.ProcedureRemoveDocument();
            // The removal payload is a set holding only the replaced asset's identifier.
            procedureRemoveDocument.documentIds = new HashSet<>();
            procedureRemoveDocument.documentIds.add(mAssetToReplace.getIdentifier());
            client.deleteProcedureDocument(mUserProcedureId, procedureRemoveDocument);
        }
        // Template shared by both branches, carrying the procedure id and the identifier taken
        // from the asset to add.
        ProcedureDocument procedureDocument = new ProcedureDocument();
        procedureDocument.userProcedureDocumentId = mUserProcedureId;
        procedureDocument.setIdentifier(mAssetToAdd);
        // NATURE assets send every id in one call. Other types send one call per id, each built by
        // the ProcedureDocument copy constructor from the template plus that id.
        if (mAssetToAdd.type == Asset.AssetType.NATURE) {
            procedureDocument.setDocumentIds(mDocumentIdsToAdd);
            mProcedure = client.addDocumentsToProcedure(mUserProcedureId, procedureDocument);
        } else {
            // mProcedure keeps the reply of the last call only. With ids [a, b, c], three calls
            // run and the third reply is posted. An empty list makes no call and leaves mProcedure
            // null. A throw midway stops the loop after the earlier calls were already sent.
            for (String documentId : mDocumentIdsToAdd) {
                mProcedure = client.addDocumentsToProcedure(mUserProcedureId, new ProcedureDocument(procedureDocument, documentId));
            }
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProcedure, mUserProcedureId));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mUserProcedureId));
    }

    // DATA -------------------------------------------------------

    private final String mUserProcedureId;
    private final List<String> mDocumentIdsToAdd;
    private final Asset mAssetToAdd;
    /**
     * Nullable; when null, no deletion call is made.
     */
    private final Asset mAssetToReplace;
    private Procedure mProcedure;

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        private final Procedure mProcedure;
        private final String mUserProcedureId;

        public SuccessEvent(int requestCounter, Procedure procedure, String userProcedureId) {
            super(requestCounter);
            mProcedure = procedure;
            mUserProcedureId = userProcedureId;
        }

        public Procedure getProcedure() {
            return mProcedure;
        }

        public String getUserProcedureId() {
            return mUserProcedureId;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        private final String mUserProcedureId;

        public FailureEvent(int requestCounter, RetrofitError error, String userProcedureId) {
            super(requestCounter, error);
            this.mUserProcedureId = userProcedureId;
        }

        public String getUserProcedureId() {
            return mUserProcedureId;
        }
    }
}
