/*
 * Adds a reminder to a document on the server and announces the result through the shared event
 * manager. doRequest stores the reminder the client returns in a field, and onSuccess later posts
 * that field, so onSuccess has nothing to post until doRequest has run. Both events carry this
 * request's counter, so a listener can match an event to the request that produced it.
 */
package com.solvanor.pdn.network.request.impl.reminder;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request add a reminder in a document reminder list
 */
public class AddReminderDocumentRequest extends AbstractRequest {

    private final Document mDocumentIn;
    private final Reminder mReminderIn;

    /**
     * Filled by doRequest with the reminder the client returns. It can be a different object from
     * mReminderIn and stays null until doRequest completes.
     */
    private Reminder mReminderOut;

    public AddReminderDocumentRequest(Document mDocument, Reminder mReminder) {
        this.mDocumentIn = mDocument;
        this.mReminderIn = mReminder;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Only the document's id is sent, together with the full reminder; no other Document field
        // reaches the client.
        mReminderOut = client.addReminderDocument(mDocumentIn.id, mReminderIn);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, mReminderOut));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(this.counter, retrofitError));
    }

    /**
     * Holds the reminder returned by the server, not the one given to the constructor.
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
