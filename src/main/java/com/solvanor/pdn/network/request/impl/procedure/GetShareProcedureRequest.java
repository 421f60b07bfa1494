/*
 * Reads the current share of a procedure. doRequest stores the ShareData returned for the id, and
 * onSuccess posts it together with that id. onFailure turns an HTTP 404 response into a
 * SuccessEvent with null share data. It posts a FailureEvent for any other status, or when the
 * error or its response is null. Listeners therefore get a null getShareData() for the no-share
 * case rather than a failure.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetShareProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public GetShareProcedureRequest(String userProcedureId) {
        this.userProcedureId = userProcedureId;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        /**
         * Null when the event was produced by the 404 path in onFailure rather than by onSuccess.
         */
        private final ShareData shareData;
        private final String userProcedureId;

        public SuccessEvent(int requestCounter, ShareData shareData, String userProcedureId) {
            super(requestCounter);
            this.shareData = shareData;
            this.userProcedureId = userProcedureId;
        }

        public ShareData getShareData() {
            return shareData;
        }

        public String getUserProcedureId() {
            return userProcedureId;
        }

    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest()  throws RetrofitError {
        shareData = client.getShareProcedure(userProcedureId);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, shareData, userProcedureId));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // si c'est une 404 c'est qu'il n'y a aucun partage en cours
        if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 404) {
            // For example, a 404 status lands here and the event carries null data with the
            // requested id. A 500 status, or an error without a response, goes to the FailureEvent
            // below.
            PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, null, userProcedureId));
        } else {
            PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
        }
    }

    // DATA -------------------------------------------------------
    private ShareData shareData;

    private final String userProcedureId;

}
