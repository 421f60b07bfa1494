/*
 * Fetches one procedure by id. doRequest asks the client for it and stores the reply, and
 * onSuccess wraps that stored Procedure in a SuccessEvent posted through the PdnEventManager
 * singleton. onFailure posts a FailureEvent with the error. The procedure field is written only by
 * doRequest, so it is null until that call has returned normally.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public GetProcedureRequest(String userProcedureId) {
        this.userProcedureId = userProcedureId;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        private final Procedure procedure;

        public SuccessEvent(int requestCounter, Procedure procedure) {
            super(requestCounter);
            this.procedure = procedure;
        }

        public Procedure getProcedure() {
            return procedure;
        }
    }

    /**
     * Adds nothing to the base failure event beyond giving this request its own event type.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest()  throws RetrofitError {
        // Overwrites any earlier result if the same request object runs doRequest again.
        procedure = client.getProcedure(userProcedureId);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, procedure));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // DATA -------------------------------------------------------
    private Procedure procedure;

    private final String userProcedureId;

}
