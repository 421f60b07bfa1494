/*
 * Loads the user's procedures and sorts them into two lists before posting. doRequest builds the
 * SuccessEvent up front, fetches a Procedures object and fills the event's StateProcedures from
 * it. onSuccess posts that same event object, and onFailure posts a fresh FailureEvent with the
 * error.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.Procedures;
import com.solvanor.pdn.data.procedure.StateProcedures;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetProceduresRequest extends AbstractRequest {

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {
        public StateProcedures mStateProcedures;

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
            mStateProcedures = new StateProcedures();
        }

    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest() throws RetrofitError {
        // Created before the fetch so it already carries the counter; if getProcedures throws, the
        // event exists but its lists stay empty.
        mSuccessEvent = new SuccessEvent(counter);
        Procedures procedures = client.getProcedures();
        // Every available procedure is counted as in progress, whatever its status.
        mSuccessEvent.mStateProcedures.mInProgressProcedures.addAll(procedures.available);
        for (Procedure procedure : procedures.started) {
            // Started procedures are split by status. Only VALIDATED goes to the validated list;
            // every other status, including null, joins the in-progress list. For example, two
            // available procedures plus one started VALIDATED and one started REQUESTED give three
            // in progress and one validated.
            if (procedure.status == Procedure.Status.VALIDATED) {
                mSuccessEvent.mStateProcedures.mValidatedProcedures.add(procedure);
            } else {
                mSuccessEvent.mStateProcedures.mInProgressProcedures.add(procedure);
            }
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(mSuccessEvent);
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // DATA -------------------------------------------------------
    private SuccessEvent mSuccessEvent;

}
