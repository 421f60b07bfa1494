/*
 * Creates a share for a procedure. doRequest sends the id and the ProcedureShareData to the
 * client, keeps the returned ShareData and writes the procedure id into it. onSuccess posts that
 * object in a SuccessEvent, and onFailure posts a FailureEvent holding the error.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.solvanor.pdn.data.procedure.ProcedureShareData;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PostShareProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public PostShareProcedureRequest(String userProcedureId, ProcedureShareData procedureShareData) {
        this.userProcedureId = userProcedureId;
        this.procedureShareData = procedureShareData;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        /**
         * The same object doRequest received from the client and stamped with the procedure id.
         */
        private final ShareData shareData;

        public SuccessEvent(int requestCounter, ShareData shareData) {
            super(requestCounter);
            this.shareData = shareData;
        }

        public ShareData getShareData() {
            return shareData;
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
        shareData = client.addShareProcedure(userProcedureId, procedureShareData);
        // Sets the id on the returned object so the posted ShareData names its procedure, since
        // the SuccessEvent has no separate id field.
        shareData.userProcedureId = userProcedureId;
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, shareData));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // DATA -------------------------------------------------------
    private ShareData shareData;

    private final ProcedureShareData procedureShareData;
    private final String userProcedureId;

}
