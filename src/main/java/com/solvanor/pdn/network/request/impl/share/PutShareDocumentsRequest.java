/*
 * Adds a list of documents to an existing share and posts the outcome on the event bus. The share
 * and list given to the constructor pass unchanged into the events. The success event returns
 * both, so listeners get them without keeping their own copy. The failure event keeps the share,
 * so listeners can tell which share's update failed.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.share.IdSet;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.List;

import retrofit.RetrofitError;

public class PutShareDocumentsRequest extends AbstractRequest {

    private final List<Document> mDocuments;
    private final ShareData mShareData;

    public PutShareDocumentsRequest(ShareData shareData, List<Document> documents) {
        mDocuments = documents;
        mShareData = shareData;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The documents go to the server wrapped in an IdSet, keyed by the share's id. mShareData
        // must be non-null, both here and for getShareDataId in both events.
        client.addDocumentsToShare(mShareData.id, new IdSet(mDocuments));
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mShareData, mDocuments));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mShareData));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        private final ShareData mShareData;

        public FailureEvent(int requestCounter, RetrofitError error, ShareData pShareData) {
            super(requestCounter, error);
            mShareData = pShareData;
        }

        public String getShareDataId() {
            return mShareData.id;
        }

    }

    public static class SuccessEvent extends AbstractEvent {
        private ShareData mShareData;
        /**
         * This is the same list reference the caller passed in, so later changes to that list show
         * through getDocuments.
         */
        private List<Document> mDocuments;

        public SuccessEvent(int requestCounter, ShareData pShareData, List<Document> pDocuments) {
            super(requestCounter);
            mShareData = pShareData;
            mDocuments = pDocuments;
        }

        public ShareData getShareData() {
            return mShareData;
        }

        public String getShareDataId() {
            return mShareData.id;
        }

        public List<Document> getDocuments() {
            return mDocuments;
        }

    }
}
