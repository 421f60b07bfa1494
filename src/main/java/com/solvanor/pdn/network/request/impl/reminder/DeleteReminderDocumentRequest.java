/*
 * Deletes a reminder on the server by its id and posts the outcome as an event. The delete call's
 * result is not kept. The success event instead returns the same Reminder object that was passed
 * in, so listeners learn which reminder was removed.
 */
package com.solvanor.pdn.network.request.impl.reminder;

import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request delete a reminder
 */
public class DeleteReminderDocumentRequest extends AbstractRequest {

    /**
     * May be null. doRequest checks for that case, and the success event then holds null.
     */
    private final Reminder mReminderIn;

    public DeleteReminderDocumentRequest(Reminder mReminder) {
        this.mReminderIn = mReminder;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // When the reminder is null, no client call is made and no error is raised, so doRequest
        // finishes as if a deletion had happened.
        if (mReminderIn != null) {
            client.deleteReminder(mReminderIn.id);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, mReminderIn));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(this.counter, retrofitError));
    }

    /**
     * Its holdReminder is the caller's original reminder object, because the delete call returns
     * nothing that is kept.
     */
    public static class SuccessEvent extends AbstractEvent {
        private final Reminder holdReminder;

        public SuccessEvent(int counter, Reminder holdReminder) {
            super(counter);
            this.holdReminder = holdReminder;
        }

        public Reminder getHoldReminder() {
            return holdReminder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
