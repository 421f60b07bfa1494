/*
 * Renames a procedure. doRequest wraps the new name in a Body, sends it with the procedure id
 * through the client and keeps the returned Procedure. onSuccess posts that Procedure in a
 * SuccessEvent, and onFailure posts a FailureEvent with the error. The posted procedure is the
 * client's reply, not a copy built from the id and name given here.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class RenameProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public RenameProcedureRequest(String userProcedureId, String name) {
        this.userProcedureId = userProcedureId;
        this.name = name;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class Body {
        /**
         * The name travels under the serialized key "name", so renaming the Java field does not
         * change the payload key.
         */
        @SerializedName("name")
        public String name;
    }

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

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest()  throws RetrofitError {
        Body body = new Body();
        body.name = name;
        // Left unchanged if the call throws, so procedure stays null after a failed first run.
        procedure = client.renameProcedure(userProcedureId, body);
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

    /**
     * Identifies which procedure to rename; it is passed to the client but not included in the
     * posted event.
     */
    private final String userProcedureId;
    private final String name;

}
