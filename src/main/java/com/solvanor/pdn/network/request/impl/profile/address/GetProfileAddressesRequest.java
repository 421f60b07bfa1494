/*
 * Fetches the profile's address list and posts it in a success event, or posts a failure event
 * with the Retrofit error. Both events are tagged with the request counter. doRequest stores the
 * response in mProfileAddresses for onSuccess to read, so onSuccess is only meaningful after
 * doRequest has run.
 */
package com.solvanor.pdn.network.request.impl.profile.address;

import com.solvanor.pdn.data.profile.ProfileAddresses;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetProfileAddressesRequest extends AbstractRequest {

    /**
     * Null until doRequest completes. Whatever the client returns, including null, is forwarded
     * unchanged.
     */
    private ProfileAddresses mProfileAddresses;

    @Override
    public void doRequest() throws RetrofitError {
        mProfileAddresses = client.getProfileAddresses();
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfileAddresses));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {
        private final ProfileAddresses profileAddresses;

        public SuccessEvent(int requestCounter, ProfileAddresses profileAddresses) {
            super(requestCounter);
            this.profileAddresses = profileAddresses;
        }

        public ProfileAddresses getProfileAddresses() {
            return this.profileAddresses;
        }

    }


    /**
     * FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
