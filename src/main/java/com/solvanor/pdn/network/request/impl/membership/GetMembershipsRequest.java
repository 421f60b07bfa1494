/*
 * Fetches the memberships list through the client, attaches it to the signed-in User held by
 * PdnClient and publishes it in a SuccessEvent. doRequest only stores the response. The User
 * update and the event both happen in onSuccess, and both receive the same Memberships reference.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.membership.Memberships;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetMembershipsRequest extends AbstractRequest {

    /**
     * Null until doRequest returns; onSuccess passes whatever it holds to both the User and the
     * event.
     */
    private Memberships memberships;

    @Override
    public void doRequest() throws RetrofitError {
        this.memberships = this.client.getMemberships();
    }

    @Override
    public void onSuccess() {
        User user = PdnClient.getUser();
        // With no signed-in user the update is skipped, but the SuccessEvent is still posted.
        if (user != null) {
            user.setMemberships(this.memberships);
        }
        PdnEventManager.getInstance().postEvent(new GetMembershipsRequest.SuccessEvent(counter, this.memberships));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new GetMembershipsRequest.FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final Memberships memberships;

        public SuccessEvent(int counter, Memberships memberships) {
            super(counter);
            this.memberships = memberships;
        }

        public Memberships getMemberships() {
            return this.memberships;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
