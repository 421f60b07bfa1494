/*
 * Starts a procedure from a template Procedure. doRequest reads the input's procedurePid and, only
 * when it is non-empty, asks the client to initialise it and stores the returned Procedure.
 * onSuccess posts that result in a SuccessEvent, and onFailure posts a FailureEvent with the
 * error.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import android.text.TextUtils;

import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class InitProcedureRequest extends AbstractRequest {

    // CONSTRUCTORS -------------------------------------------------------

    public InitProcedureRequest(Procedure procedure) {
        procedureIn = procedure;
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

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest()  throws RetrofitError {
        // TextUtils.isEmpty treats both null and a zero-length pid as empty. In that case no call
        // is made, doRequest returns normally, procedureOut stays null and the SuccessEvent
        // carries null.
        if (!TextUtils.isEmpty(procedureIn.procedurePid)) {
            procedureOut = client.initProcedure(procedureIn.procedurePid);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, procedureOut));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // DATA -------------------------------------------------------
    private Procedure procedureOut;
    /**
     * The input is only read for its procedurePid; the returned procedure is kept apart in
     * procedureOut.
     */
    private final Procedure procedureIn;

}
