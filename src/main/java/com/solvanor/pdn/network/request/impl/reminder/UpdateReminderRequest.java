/*
 * Updates a reminder on the server and posts both the version that was sent and the version the
 * server returned. doRequest keeps the client's result in mReminderOut, and onSuccess packages it
 * with the original input. Listeners can use the pair to find the old object in their own
 * collections and replace it with the new one.
 */
package com.solvanor.pdn.network.request.impl.reminder;

import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request update a reminder
 */
public class UpdateReminderRequest extends AbstractRequest {

    private final Reminder mReminderIn;

    /**
     * Holds the server's updated reminder after doRequest. It is null before that.
     */
    private Reminder mReminderOut;

    public UpdateReminderRequest(Reminder mReminder) {
        this.mReminderIn = mReminder;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The reminder's own id selects the record to update, and the whole reminder is sent as
        // the new content.
        mReminderOut = client.updateReminder(mReminderIn.id, mReminderIn);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, mReminderIn, mReminderOut));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(this.counter, retrofitError));
    }

    /**
     * holdReminder is the caller's object as it was passed in. The other field is the server's
     * response to the update.
     */
    public static class SuccessEvent extends AbstractEvent {
        private final Reminder holdReminder;
        private final Reminder reminder;

        public SuccessEvent(int counter, Reminder holdReminder, Reminder reminder) {
            super(counter);
            this.holdReminder = holdReminder;
            this.reminder = reminder;
        }

        public Reminder getHoldReminder() {
            return holdReminder;
        }

        public Reminder getUpdatedReminder() {
            return reminder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
