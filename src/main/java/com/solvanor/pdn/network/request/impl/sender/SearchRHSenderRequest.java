/*
 * Looks up one sender by a pid string through the client's searchRHSender call and posts the
 * result as an event. doRequest stores the found sender in a field, which onSuccess reads. A
 * failure posts a FailureEvent with the RetrofitError. Both events carry this request's counter.
 */
package com.solvanor.pdn.network.request.impl.sender;

import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request search RH sender
 */
public class SearchRHSenderRequest extends AbstractRequest {

    private final String senderPid;
    /**
     * Null until doRequest returns. It holds whatever sender object the client call produced.
     */
    private Sender sender;

    public SearchRHSenderRequest(String senderPid) {
        this.senderPid = senderPid;
    }

    @Override
    public void doRequest() throws RetrofitError {
        sender = client.searchRHSender(senderPid);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, sender));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new SearchRHSenderRequest.FailureEvent(this.counter, retrofitError));
    }

    /**
     * Carries only the sender that was found, not the pid that was searched for.
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Sender sender;

        public SuccessEvent(int counter, Sender sender) {
            super(counter);
            this.sender = sender;
        }

        public Sender getSender() {
            return sender;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
