/*
 * Deletes a membership by id through the client and reports the outcome as an event tagged with
 * the request counter. No response data is kept, so the SuccessEvent carries only the counter,
 * while onFailure wraps the RetrofitError in a FailureEvent for listeners.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class DeleteMembershipRequest extends AbstractRequest {

    private final String membershipId;

    public DeleteMembershipRequest(String membershipId) {
        this.membershipId = membershipId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Any value returned by the client call is not kept or passed to listeners.
        this.client.deleteMembership(this.membershipId);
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
