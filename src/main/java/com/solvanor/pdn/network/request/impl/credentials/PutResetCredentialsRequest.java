/*
 * Asks the server to reset the credentials linked to an email address, after first getting an
 * anonymous client-credentials token. doRequest stores that token on PdnClient and then calls
 * resetCredentials. onSuccess posts a SuccessEvent carrying the same email back to listeners, and
 * onFailure posts the RetrofitError in a FailureEvent.
 */
package com.solvanor.pdn.network.request.impl.credentials;

import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Reset the credentials of the user
 */
public class PutResetCredentialsRequest extends AbstractRequest {

    // The email of the user
    private final String mEmail;

    public PutResetCredentialsRequest(String email) {
        mEmail = email;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Get an anonymous token before making the request
        OAuthTokenResult authTokenResult = client.loginAnonymous("client_credentials");
        // The token is set on PdnClient before resetCredentials, which is the only call that sends
        // mEmail.
        PdnClient.setCreditTokenResult(authTokenResult);

        client.resetCredentials(mEmail);
    }

    @Override
    public void onSuccess() {
        // Echoes the address given to the constructor rather than anything from the server; any
        // result of resetCredentials is not kept.
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mEmail));
    }

    @Override
    public void onFailure(RetrofitError e) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, e));
    }

    /* ********************************************************************************************
     *                                     Events
     * ******************************************************************************************** */

    /**
     * ResetPassword  SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        /**
         * Not final, unlike the fields of the other events here, but assigned only in the
         * constructor.
         */
        private String mEmail;

        public SuccessEvent(int requestCounter, String email) {
            super(requestCounter);
            mEmail = email;
        }

        public String getEmail() {
            return mEmail;
        }
    }

    /**
     * ResetPassword  FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }


}
