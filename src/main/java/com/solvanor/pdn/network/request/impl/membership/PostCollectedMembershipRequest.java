/*
 * Creates a collected membership by passing the caller's string parameters to the client and
 * publishes the Membership the client returns. The params map is kept by reference, so any change
 * the caller makes to it before doRequest runs is what the client receives.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.Map;

import retrofit.RetrofitError;

public class PostCollectedMembershipRequest extends AbstractRequest {

    private final Map<String, String> params;
    /**
     * Null until doRequest returns, and onSuccess posts whatever it holds at that point.
     */
    private Membership membership;

    public PostCollectedMembershipRequest(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void doRequest() throws RetrofitError {
        this.membership = this.client.addCollectedMembership(params);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, this.membership));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final Membership membership;

        public SuccessEvent(int counter, Membership membership) {
            super(counter);
            this.membership = membership;
        }

        public Membership getMembership() {
            return this.membership;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
