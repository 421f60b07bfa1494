/*
 * Looks up one profile document by id. It fetches the whole profile document tree and walks it as
 * category, then nature, then document assets, and posts the first document whose documentId
 * matches along with its category. getAsset fills mCategoryAsset as a side effect while returning
 * the document, so onSuccess posts both. Each is null when no match was found.
 */
package com.solvanor.pdn.network.request.impl.profile.document;

import android.text.TextUtils;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Get request discription
 */
public class SearchProfileDocumentRequest extends AbstractRequest{

    private Asset mDocumentAsset;

    /**
     * Compared with equals, so a null id never matches.
     */
    private String mDocumentId;

    /**
     * Set only by getAsset on a match.
     */
    private Asset mCategoryAsset;

    public SearchProfileDocumentRequest(String documentId) {
        mDocumentId = documentId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        Assets assets = client.getProfileDocuments();

        mDocumentAsset = getAsset(assets);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mDocumentAsset, mCategoryAsset));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding if you have more than of one model
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Asset mDocumentAsset;

        private final Asset mCategoryAsset;

        /**
         * Constructor with counter
         */
        public SuccessEvent(int requestCounter, Asset documentAsset, Asset categoryAsset) {
            super(requestCounter);
            mDocumentAsset = documentAsset;
            mCategoryAsset = categoryAsset;
        }


        public Asset getDocumentAsset() {
            return mDocumentAsset;
        }

        public Asset getCategoryAsset() {
            return mCategoryAsset;
        }
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding to notify this model or imported ones
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent{

        /**
         * Constructor with counter and error
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    /**
     * Returns on the first match in list order. With id "7" and one category holding a nature
     * whose documents are "3" and "7", it returns the "7" asset and records that category; the
     * nature level is not kept.
     */
    private Asset getAsset(Assets assetsIn) {
        for (Asset categoryAsset : assetsIn.list) {
            for (Asset natureAsset : categoryAsset.assets) {
                for (Asset documentAsset : natureAsset.assets) {
                    // Documents with a null or empty documentId are skipped.
                    if (!TextUtils.isEmpty(documentAsset.documentId) && documentAsset.documentId.equals(mDocumentId)) {
                        mCategoryAsset = categoryAsset;
                        return documentAsset;
                    }
                }
            }
        }

        return null;
    }
}
