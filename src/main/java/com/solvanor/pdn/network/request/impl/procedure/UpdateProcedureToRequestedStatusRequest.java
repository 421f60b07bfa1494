/*
 * Moves a procedure to the REQUESTED status. doRequest sends a RequestedProcedureStatus body for
 * the input procedure's userProcedureId and keeps the Procedure the client returns. onSuccess
 * posts that Procedure in a SuccessEvent, and onFailure posts a FailureEvent with the error. Only
 * the input procedure's id is used; none of its other fields are sent.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class UpdateProcedureToRequestedStatusRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public UpdateProcedureToRequestedStatusRequest(Procedure procedure) {
        mProcedureIn = procedure;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        private final Procedure mProcedure;

        public SuccessEvent(int requestCounter, Procedure procedure) {
            super(requestCounter);
            this.mProcedure = procedure;
        }

        public Procedure getProcedure() {
            return mProcedure;
        }

    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    public static class RequestedProcedureStatus {
        /**
         * Each instance starts as REQUESTED and is sent under the key "status". doRequest builds a
         * new instance per call, so no body state is shared between requests.
         */
        @SerializedName("status")
        public Procedure.Status status = Procedure.Status.REQUESTED;
    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest()  throws RetrofitError {
        // Listeners receive this returned procedure, not mProcedureIn, so any change made by the
        // call is visible only through the event.
        mProcedureOut = client.updateProcedure(mProcedureIn.userProcedureId, new RequestedProcedureStatus());
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProcedureOut));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // DATA -------------------------------------------------------

    private Procedure mProcedureIn;
    private Procedure mProcedureOut;

}
