package com.solvanor.pdn.network.request.impl.profile.document;

import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Get request discription
 */
public class GetAssetsProfileDocumentsRequest extends AbstractRequest{
    private Assets assets;

    /**
     * Constructor with params
     */
    public GetAssetsProfileDocumentsRequest() {
    }

    @Override
    public void doRequest() throws RetrofitError {
        // One call returns the whole profile document tree, with categories, natures and
        // documents.
        assets = client.getProfileDocuments();
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, assets));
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

        private final Assets mAssets;

        private Profile mProfile;

        /**
         * Constructor with counter
         */
        public SuccessEvent(int requestCounter, Assets assets) {
            // The assets are passed on exactly as the client returned them.
            super(requestCounter);
            this.mAssets = assets;
        }

        public Assets getAssets() {
            return mAssets;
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

            // -1 when the error carries no HTTP response. The error must not be null, since it is
            // read here.
            statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
