/*
 * Adds a reminder to a procedure on the server and broadcasts the outcome as an event tagged with
 * this request's counter. It follows the same flow as the document variant: doRequest keeps the
 * client's returned reminder in a field, and onSuccess posts it. A failure is reported through
 * this class's own FailureEvent, which wraps the RetrofitError. Listeners tell the two variants
 * apart by the nested event class, because the event types are otherwise identical.
 */
package com.solvanor.pdn.network.request.impl.reminder;

import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request add a reminder in a procedure reminder list
 */
public class AddReminderProcedureRequest extends AbstractRequest {

    private final Procedure mProcedureIn;
    private final Reminder mReminderIn;

    /**
     * Stays null until doRequest stores the server's copy of the added reminder.
     */
    private Reminder mReminderOut;

    public AddReminderProcedureRequest(Procedure mProcedure, Reminder mReminder) {
        this.mProcedureIn = mProcedure;
        this.mReminderIn = mReminder;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The procedure is identified by its userProcedureId; no other procedure field is passed
        // to the client.
        mReminderOut = client.addReminderProcedure(mProcedureIn.userProcedureId, mReminderIn);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new AddReminderProcedureRequest.SuccessEvent(this.counter, mReminderOut));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new AddReminderProcedureRequest.FailureEvent(this.counter, retrofitError));
    }

    /**
     * Carries the reminder as returned by the client call, not the one the caller supplied.
     */
    public static class SuccessEvent extends AbstractEvent {
        private final Reminder reminder;

        public SuccessEvent(int counter, Reminder reminder) {
            super(counter);
            this.reminder = reminder;
        }

        public Reminder getReminder() {
            return reminder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
