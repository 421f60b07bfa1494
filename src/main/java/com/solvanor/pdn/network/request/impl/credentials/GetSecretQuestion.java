/*
 * Looks up the secret question for a given login and email, always fetching an anonymous
 * client-credentials token first. doRequest logs in anonymously, stores the token on PdnClient,
 * then calls getSecretQuestion and keeps the result in a field. onSuccess posts that result in a
 * SuccessEvent tagged with the request counter. onFailure posts the RetrofitError in a
 * FailureEvent. The class is marked deprecated.
 */
package com.solvanor.pdn.network.request.impl.credentials;

import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.data.profile.SecretQuestion;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Get the secret question
 */
@Deprecated
public class GetSecretQuestion extends AbstractRequest {

    /**
     * Both values are fixed at construction and passed unchanged to getSecretQuestion; the
     * constructor's mail parameter is what lands in email.
     */
    private final String login;
    private final String email;

    /* ********************************************************************************************
     *                                     Public methods
     * ******************************************************************************************** */

    public GetSecretQuestion(String login, String mail) {
        this.login = login;
        this.email = mail;
    }


    /* ********************************************************************************************
     *                                Inherited abstract methods
     * ******************************************************************************************** */

    private SecretQuestion secretQuestion;

    @Override
    public void doRequest() throws RetrofitError {

        // Get an anonymous token before making the request
        OAuthTokenResult authTokenResult = client.loginAnonymous("client_credentials");
        // Unlike GetCGURequest there is no flag here, so the anonymous login and token update run
        // on every call, before the lookup.
        PdnClient.setCreditTokenResult(authTokenResult);

        // Stored for onSuccess to post. A RetrofitError from either network call stops doRequest
        // before this assignment, so this run never sets the field.
        secretQuestion = client.getSecretQuestion(login, email);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, secretQuestion));
    }

    @Override
    public void onFailure(RetrofitError e) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, e));
    }

    /* ********************************************************************************************
     *                                     Events
     * ******************************************************************************************** */

    /**
     * Secret Question SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        /**
         * The question exactly as returned by getSecretQuestion in doRequest.
         */
        private final SecretQuestion secretQuestion;

        public SuccessEvent(int requestCounter, SecretQuestion secretQuestion) {
            super(requestCounter);
            this.secretQuestion = secretQuestion;
        }

        public SecretQuestion getSecretQuestion() {
            return secretQuestion;
        }
    }

    /**
     * Secret Question FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }


}
