/*
 * Fetches the login forms of one sender, identified by a pid string. The client's result is kept
 * in a field and posted inside a SuccessEvent tagged with this request's counter. A failure posts
 * a FailureEvent carrying the RetrofitError instead.
 */
package com.solvanor.pdn.network.request.impl.sender;

import com.solvanor.pdn.data.sender.SenderLoginForms;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request get login forms for a sender
 */
public class GetSenderLoginFormsRequest extends AbstractRequest {

    /**
     * The pid is passed unchanged to the client; this class does no validation on it.
     */
    private final String senderPid;

    /**
     * Set by doRequest and read by onSuccess. It is null until the fetch succeeds.
     */
    private SenderLoginForms forms;

    public GetSenderLoginFormsRequest(String senderPid) {
        this.senderPid = senderPid;
    }

    @Override
    public void doRequest() throws RetrofitError {
        forms = client.getSenderLoginForms(senderPid);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, forms));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new GetSenderLoginFormsRequest.FailureEvent(this.counter, retrofitError));
    }

    /**
     * Exposes only the forms; it does not carry the pid that was asked for.
     */
    public static class SuccessEvent extends AbstractEvent {

        private final SenderLoginForms forms;

        public SuccessEvent(int counter, SenderLoginForms forms) {
            super(counter);
            this.forms = forms;
        }

        public SenderLoginForms getForms() {
            return forms;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
