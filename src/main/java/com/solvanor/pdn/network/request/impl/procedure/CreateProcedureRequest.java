/*
 * Creates a procedure from a name. doRequest wraps the name in a Body, sends it through the
 * inherited client and keeps the returned Procedure. onSuccess then posts that Procedure in a
 * SuccessEvent through the PdnEventManager singleton, and onFailure posts a FailureEvent with the
 * error instead. onSuccess reads the field that doRequest fills, so it depends on doRequest having
 * returned normally first.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class CreateProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public CreateProcedureRequest(String name) {
        this.name = name;
    }

    // INNER CLASSES -------------------------------------------------------

    public static class Body {
        /**
         * Request payload whose single field is written under the serialized key "name", whatever
         * the Java field is called.
         */
        @SerializedName("name")
        public String name;
    }

    /**
     * Carries the inherited request counter plus the Procedure returned by the create call.
     */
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
        // If the call throws, the RetrofitError leaves doRequest before this assignment, so
        // procedure keeps its previous value, which is null on a first run.
        procedure = client.createProcedure(body);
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
    private final String name;
}
