/*
 * Loads every reminder of one procedure from the server and posts the list as an event. doRequest
 * saves the client's Reminders result in a field, and onSuccess wraps it together with the
 * procedure that was queried. Including the procedure lets listeners work out which procedure a
 * list belongs to when several of these requests are in flight. Failures post a FailureEvent with
 * only the counter and the RetrofitError.
 */
package com.solvanor.pdn.network.request.impl.reminder;

import com.solvanor.pdn.data.file.document.reminder.Reminders;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request gets reminders for a procedure
 */
public class GetRemindersProcedureRequest extends AbstractRequest {

    private final Procedure mProcedure;

    /**
     * Set by doRequest. It is null until that call succeeds.
     */
    private Reminders mReminders;

    public GetRemindersProcedureRequest(Procedure mProcedureIn) {
        this.mProcedure = mProcedureIn;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The server is queried by userProcedureId, the same identifier the
        // add-reminder-to-procedure request uses.
        mReminders = client.getRemindersProcedure(mProcedure.userProcedureId);
    }

    @Override
    public void onSuccess() {
        // Passes the same Procedure object the request was built with, not one returned by the
        // server.
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, mProcedure, mReminders));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(this.counter, retrofitError));
    }

    /**
     * Pairs the queried procedure with its reminder list, so a listener does not need to keep
     * track of which request it started.
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Procedure mProcedure;

        private final Reminders reminders;

        public SuccessEvent(int counter, Procedure mProcedure, Reminders reminders) {
            super(counter);
            this.mProcedure = mProcedure;
            this.reminders = reminders;
        }

        public Reminders getReminders() {
            return reminders;
        }

        public Procedure getProcedure() {
            return mProcedure;
        }

    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
