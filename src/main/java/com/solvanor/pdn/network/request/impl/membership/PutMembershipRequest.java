/*
 * Updates a membership by sending its id and a map of string parameters through the client. It
 * then posts either a SuccessEvent carrying only the counter or a FailureEvent carrying the
 * RetrofitError. Only the membership's id is used; the Membership object itself is not changed
 * here.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.Map;

import retrofit.RetrofitError;

public class PutMembershipRequest extends AbstractRequest {

    private final Membership membership;
    private final Map<String, String> params;

    public PutMembershipRequest(Membership membership, Map<String, String> params) {
        this.membership = membership;
        this.params = params;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Any value returned by the client call is discarded, so nothing from the response reaches
        // listeners.
        this.client.updateMembership(this.membership.id, this.params);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {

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
