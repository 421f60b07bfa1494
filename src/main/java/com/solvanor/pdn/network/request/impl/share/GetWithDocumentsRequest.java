/*
 * Fetches the WithDocuments data from the client, with no parameters, and posts it on the event
 * bus. doRequest saves the result in a field for onSuccess to post, and onFailure wraps the error.
 * Unlike the single-share fetches, this failure event adds no status code.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.data.share.WithDocuments;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetWithDocumentsRequest extends AbstractRequest {

    private WithDocuments withDocuments;

    @Override
    public void doRequest() throws RetrofitError {
        // A null response is not checked here and reaches listeners as a null getWithDocuments()
        // result.
        withDocuments = client.getWithDocuments();
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new GetWithDocumentsRequest.SuccessEvent(counter, withDocuments));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new GetWithDocumentsRequest.FailureEvent(counter, error));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    public static class SuccessEvent extends AbstractEvent {

        private final WithDocuments withDocuments;

        public SuccessEvent(int requestCounter, WithDocuments withDocuments) {
            super(requestCounter);
            this.withDocuments = withDocuments;
        }

        public WithDocuments getWithDocuments() {
            return withDocuments;
        }
    }
}
