/*
 * Fetches a single sender by its pid string and posts it as an event. doRequest stores the
 * client's result in a field, which onSuccess reads, so the two must run in that order. Both
 * events carry this request's counter.
 */
package com.solvanor.pdn.network.request.impl.sender;

import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request get one sender
 */
public class GetSenderRequest extends AbstractRequest {

    private final String senderPid;

    /**
     * Null until doRequest has completed successfully.
     */
    private Sender sender;

    public GetSenderRequest(String senderPid) {
        this.senderPid = senderPid;
    }

    @Override
    public void doRequest() throws RetrofitError {
        sender = client.getSender(senderPid);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, sender));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new GetSenderRequest.FailureEvent(this.counter, retrofitError));
    }

    /**
     * Carries the fetched sender; the pid that was requested is not included, so listeners rely on
     * the counter to match the request.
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
