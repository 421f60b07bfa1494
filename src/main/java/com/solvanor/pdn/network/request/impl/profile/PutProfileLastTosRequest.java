/*
 * Tells the server the user has accepted the latest terms of service by sending an empty body,
 * then posts a success or failure event tagged with the request counter.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Update the profile's last terms of service.
 */
public class PutProfileLastTosRequest extends AbstractRequest {

    @Override
    public void doRequest() throws RetrofitError {
        // The body carries no fields; only the call itself matters.
        Body body = new Body();
        client.updateProfileLastToS(body);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }
    
    /**
     * Failure event.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Main constructor.
         *
         * @param requestCounter
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#requestCounter}
         * @param error
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#error}
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        } 
    }

    /**
     * Has no fields, so the request body holds no data.
     */
    public static class Body {
    }

    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }
}
