/*
 * Attaches already uploaded documents, given by their media ids, to a parent asset in the profile,
 * and reports the resulting assets. doRequest builds a ProfileDocuments body from the parent asset
 * and the id list and sends it in one call. The returned assets are kept for onSuccess. Both the
 * success and failure events carry the same id list, so a listener can tell which uploads an event
 * concerns.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.data.profile.ProfileDocuments;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class PostAddProfileDocumentsRequest extends AbstractRequest {
    
    private List<String>     mDocumentIdsToAdd;
    private Asset          mAssetToAdd;
    /**
     * Package-private; set by doRequest from the server response and read by onSuccess.
     */
    Assets                 mAssets;
    
    
    /**
     * Constructor of {@link com.solvanor.pdn.network.request.impl.profile.PostAddProfileDocumentsRequest}
     * for profile documents only.
     *
     * @param mediaId
     *          {@link String} representing the id of the document.
     * @param assetToAdd
     *          {@link com.solvanor.pdn.data.procedure.Asset} representing the parent of the new asset.
     */
    public PostAddProfileDocumentsRequest(String mediaId, Asset assetToAdd) {
        // Wraps the single id in a one-element list, so both constructors give doRequest the same
        // shape.
        ArrayList<String> mediasIds = new ArrayList<>();
        mediasIds.add(mediaId);
        mDocumentIdsToAdd = mediasIds;
        this.mAssetToAdd = assetToAdd;

    }
    
    /**
     * Constructor of {@link com.solvanor.pdn.network.request.impl.profile.PostAddProfileDocumentsRequest}
     * for profile documents only.
     *
     * @param mediaIds
     *          {@link List} representing the ids of the document.
     * @param assetToAdd
     *          {@link com.solvanor.pdn.data.procedure.Asset} representing the parent of the new assets.
     */
    public PostAddProfileDocumentsRequest(List<String> mediaIds, Asset assetToAdd) {
        // The list is stored as given, and this same object is later handed to the events.
        this.mDocumentIdsToAdd = mediaIds;
        this.mAssetToAdd = assetToAdd;
    }

    @Override
    public void doRequest() throws RetrofitError {
        ProfileDocuments body = new ProfileDocuments();
        // The parent asset supplies the target identifier for the new documents.
        body.setIdentifier(mAssetToAdd);
        body.documentsIds = mDocumentIdsToAdd;
        mAssets = client.addProfileDocument(body);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mAssets,
                mDocumentIdsToAdd));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Passes the ids even on failure so the caller can match the error to those uploads.
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error,
                mDocumentIdsToAdd));
    }
    
    /**
     * Failure event.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Ids of the documents whose attachment failed.
         */
        private final List<String>         mDocumentUploadedIds;

        /**
         * Main constructor.
         *
         * @param requestCounter
         *             {@link com.solvanor.pdn.network.event.AbstractEvent#requestCounter}
         * @param error
         */
        public FailureEvent(int requestCounter, RetrofitError error,
                List<String> documentUploadedIds) {
            super(requestCounter, error);
            this.mDocumentUploadedIds = documentUploadedIds;
        }
        
        public List<String> getDocumentUploadedIds() {
            return this.mDocumentUploadedIds;
        }
    }


    public static class SuccessEvent extends AbstractEvent {

        private final Assets            mAssets;
        /**
         * The same list the request was built with.
         */
        private final List<String>          mDocumentUploadedIds;

        /**
         * Main Constructor.
         */
        public SuccessEvent(int requestCounter, Assets assets,
                List<String> documentUploadedIds) {
            super(requestCounter);
            mAssets = assets;
            mDocumentUploadedIds = documentUploadedIds;
        }
        
        public Assets getAssets() {
            return mAssets;
        }
        
        public List<String> getDocumentUploadedIds() {
            return mDocumentUploadedIds;
        }
    }
}
