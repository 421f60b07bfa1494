/*
 * Creates a share from the given ShareData and posts the outcome on the event bus. doRequest
 * replaces the field with the object the server returns, so the success event carries the server's
 * version rather than the caller's input.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PostShareRequest extends AbstractRequest {

    /**
     * Not final because doRequest overwrites it. Before a successful call it still holds the
     * caller's object.
     */
    private ShareData mShareData;

    public PostShareRequest(ShareData shareData) {
        mShareData = shareData;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // If addShare throws, the assignment is skipped and the field keeps the input, which
        // onFailure does not use.
        mShareData = client.addShare(mShareData);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mShareData));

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

        private final ShareData shareData;

        public SuccessEvent(int requestCounter, ShareData shareData) {
            super(requestCounter);
            this.shareData = shareData;
        }

        public ShareData getShareData() {
            return shareData;
        }
    }
}
