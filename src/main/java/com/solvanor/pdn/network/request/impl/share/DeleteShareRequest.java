/*
 * Deletes one share by id and reports the outcome through the event bus. doRequest makes the
 * client call; onSuccess or onFailure then posts an event tagged with the request's counter, so a
 * listener can match the result to the request it issued.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class DeleteShareRequest extends AbstractRequest {

    private final String mShareId;

    public DeleteShareRequest(String shareId) {
        mShareId = shareId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The call's return value is not kept; success is signalled only by the call returning
        // without throwing RetrofitError.
        client.deleteShare(mShareId);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mShareId));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    public static class SuccessEvent extends AbstractEvent {
        public final String mShareId;

        public SuccessEvent(int requestCounter, String shareId) {
            super(requestCounter);
            mShareId = shareId;
        }
    }
}
