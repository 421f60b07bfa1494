/*
 * Sends an updated ShareData to the server under its own id and posts the outcome on the event
 * bus. The success event carries only the request counter, so a listener that needs the updated
 * data must keep the ShareData it passed in.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PutShareRequest extends AbstractRequest {

    private final ShareData mShareData;

    public PutShareRequest(ShareData shareData) {
        mShareData = shareData;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Any response is discarded. mShareData must be non-null, since its id is read before the
        // call.
        client.updateShare(mShareData.id, mShareData);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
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

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }
}
