/*
 * Registers a new profile in two steps inside doRequest. It first obtains an anonymous token using
 * the OAuth client credentials grant and hands it to PdnClient. It then sends the registration.
 * The token is stored before the registration call is made. The registration result is held for
 * onSuccess, which posts it; a RetrofitError from either call posts a failure event instead.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.data.profile.ProfilePostRegistration;
import com.solvanor.pdn.data.profile.ProfileRegistration;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Registers a profile after requesting an anonymous client credentials token.
 */
public class PostWithRawPasswordRequest extends AbstractRequest {
    private final ProfileRegistration mProfileRegistration;
    /**
     * Null until the registration call returns.
     */
    private ProfilePostRegistration   mProfilePostRegistration;

    /**
     * Constructor.
     *
     * @param profileRegistration
     *            {@link ProfileRegistration}
     */
    public PostWithRawPasswordRequest(ProfileRegistration profileRegistration) {
        this.mProfileRegistration = profileRegistration;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Request a new token
        OAuthTokenResult authTokenResult = client.loginAnonymous("client_credentials");
        // Handed to PdnClient through a static setter, so it is kept outside this request.
        PdnClient.setCreditTokenResult(authTokenResult);
        // If the token call throws, registration is never attempted.
        mProfilePostRegistration = client.addProfileRegistration(mProfileRegistration);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfilePostRegistration));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final ProfilePostRegistration profilePostRegistration;

        public SuccessEvent(int requestCounter, ProfilePostRegistration profilePostRegistration) {
            super(requestCounter);
            this.profilePostRegistration = profilePostRegistration;
        }

        public ProfilePostRegistration getProfilePostRegistration() {
            return profilePostRegistration;
        }
    }

    /**
     * Failure event.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Main constructor.
         *
         * @param requestCounter
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#requestCounter}
         * @param error
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#error}
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
