/*
 * Asks the client to refresh the collected document of a membership, identified by the id of the
 * Membership given at construction, and publishes the Membership the client returns. The input
 * object is read only for its id and is not updated here. Listeners receive membershipOut, the
 * client's result, not the object passed in.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PostForceToRefreshCollectedDocumentRequest extends AbstractRequest {

    private final Membership membershipIn;
    private Membership membershipOut;

    public PostForceToRefreshCollectedDocumentRequest(Membership membership) {
        this.membershipIn = membership;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // A null membership given to the constructor is not caught there; it fails here with a
        // NullPointerException when the request runs.
        membershipOut = this.client.forceToRefreshCollectedDocument(membershipIn.id);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, membershipOut));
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
