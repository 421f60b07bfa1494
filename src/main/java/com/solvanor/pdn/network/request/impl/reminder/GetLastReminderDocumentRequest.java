/*
 * Fetches all reminders of a document and picks out the one with the latest date that is still in
 * the future. doRequest builds the success event itself and writes the chosen reminder straight
 * into its public field. onSuccess then posts that prepared event, so it depends on doRequest
 * having run first. When no reminder is dated after the current time, the event is posted with a
 * null reminder.
 */
package com.solvanor.pdn.network.request.impl.reminder;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.file.document.reminder.Reminders;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request gets last reminder for a document
 */
public class GetLastReminderDocumentRequest extends AbstractRequest {

    private final Document mDocument;
    private SuccessEvent mSuccessEvent;

    public GetLastReminderDocumentRequest(Document mDocumentIn) {
        this.mDocument = mDocumentIn;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // A fresh event is created on every doRequest call, so a retry starts with no candidate
        // left over from an earlier run.
        mSuccessEvent = new SuccessEvent(this.counter);

        Reminders mReminders = client.getRemindersDocument(mDocument.id);
        for (Reminder reminder : mReminders.list) {
            // The first check keeps the latest date seen so far, and the inner check rejects past
            // dates. Example: with dates now+1h, now-2h and now+3h, now+1h is taken first, now-2h
            // is skipped because it is in the past, and now+3h replaces now+1h, so the result is
            // now+3h.
            if (mSuccessEvent.mLastReminder == null || mSuccessEvent.mLastReminder.date.getTime() < reminder.date.getTime()) {
                if (reminder.date.getTime() > System.currentTimeMillis()) {
                    mSuccessEvent.mLastReminder = reminder;
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        // Posts the event that doRequest prepared. Before doRequest has run, this field is still
        // null.
        PdnEventManager.getInstance().postEvent(mSuccessEvent);
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(this.counter, retrofitError));
    }

    /**
     * Events
     */
    public static class SuccessEvent extends AbstractEvent {

        /**
         * Null when the list is empty or every reminder is dated at or before the moment of the
         * check.
         */
        public Reminder mLastReminder = null;

        public SuccessEvent(int counter) {
            super(counter);
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
