/*
 * Deletes one procedure by its id. doRequest calls the client with the id and keeps no result.
 * onSuccess posts a SuccessEvent carrying the same id the request was built with, and onFailure
 * posts a FailureEvent with the error. The event holds only the id, so listeners learn which
 * procedure was targeted but receive no server data.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class DeleteProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public DeleteProcedureRequest(String userProcedureId) {
        this.userProcedureId = userProcedureId;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        /**
         * Echo of the id given to the request, not a value read from any server reply.
         */
        private final String userProcedureId;

        public SuccessEvent(int requestCounter, String userProcedureId) {
            super(requestCounter);
            this.userProcedureId = userProcedureId;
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
        // No result of this call is stored; onSuccess builds its event from the constructor's id
        // alone.
        client.deleteProcedure(userProcedureId);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, userProcedureId));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // DATA -------------------------------------------------------
    private final String userProcedureId;

}
