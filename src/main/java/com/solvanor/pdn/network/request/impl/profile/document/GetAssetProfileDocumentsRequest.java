package com.solvanor.pdn.network.request.impl.profile.document;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Get request discription
 */
public class GetAssetProfileDocumentsRequest extends AbstractRequest{

    private Asset mNatureAssetIn;

    private NatureAssetDocuments mNatureAssetDocuments;

    /**
     * Constructor with params
     */
    public GetAssetProfileDocumentsRequest(@NonNull Asset natureAsset) {
        this.mNatureAssetIn = natureAsset;

        // Only NATURE assets are accepted. Anything else fails here, before any call is made, and
        // a null asset throws on this line.
        if(mNatureAssetIn.type != Asset.AssetType.NATURE) {
            throw new IllegalArgumentException("Nature type not is not NATURE");
        }
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The nature's identifier is the key; CheckIdentityStatusRequest calls the same endpoint
        // with fixed codes.
        mNatureAssetDocuments = client.getAssetProfileDocuments(mNatureAssetIn.getIdentifier());
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mNatureAssetDocuments));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class NatureAssetDocuments {
        /**
         * Maps the JSON "documents" array; Gson leaves it null when the field is absent.
         */
        @SerializedName("documents")
        public List<Asset> assetDocument;
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding if you have more than of one model
     */
    public static class SuccessEvent extends AbstractEvent {

        private final List<Asset> mDocumentsAsset;

        /**
         * Constructor with counter
         */
        public SuccessEvent(int requestCounter, NatureAssetDocuments natureAssetDocuments) {
            super(requestCounter);
            // natureAssetDocuments must not be null here; the list it holds may be.
            this.mDocumentsAsset = natureAssetDocuments.assetDocument;
        }

        public List<Asset> getDocumentsAsset() {
            return mDocumentsAsset;
        }
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding to notify this model or imported ones
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent{

        private final int statusCode;

        /**
         * Constructor with counter and error
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

            // -1 when the error has no HTTP response, e.g. a network failure. A null error throws
            // here.
            statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
