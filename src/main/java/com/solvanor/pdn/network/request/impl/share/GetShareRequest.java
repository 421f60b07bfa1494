/*
 * Loads one share's data by id and posts it on the event bus, tagged with the request counter.
 * doRequest keeps the response in shareData for onSuccess to post. The failure event exposes the
 * HTTP status, so listeners can tell a server rejection from a transport error.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetShareRequest extends AbstractRequest {

    private final String shareId;
    /**
     * Null until doRequest returns, so a SuccessEvent built before that would carry null.
     */
    ShareData shareData;

    public GetShareRequest(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        shareData = client.getShareData(shareId);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, shareData));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        private final int statusCode;

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
            // A response exists only when the server answered. A 404 reply yields 404, while a
            // failure with no HTTP response, such as a lost connection, yields -1.
            statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
        }

        public int getStatusCode() {
            return statusCode;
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
