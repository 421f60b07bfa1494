/*
 * Fetches one membership by id through the client and publishes it in a SuccessEvent, or publishes
 * a FailureEvent with the RetrofitError. doRequest stores the response in membership and onSuccess
 * posts that field, so the field holds null until doRequest has returned.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetMembershipRequest extends AbstractRequest {

    private final String membershipId;
    /**
     * Written by doRequest and read by onSuccess; the request instance carries the result between
     * those two calls, and if doRequest has not run, onSuccess posts null.
     */
    private Membership membership;

    public GetMembershipRequest(String membershipId) {
        this.membershipId = membershipId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        this.membership = this.client.getMembership(this.membershipId);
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
