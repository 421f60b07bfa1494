/*
 * Logs a user in with a password grant and reconciles the result with the user already held by
 * PdnClient. doRequest clears the current authentication and obtains a token for the username and
 * password. It then compares a User built from that token with PdnClient.getUser(), keeping the
 * result in isEqual, which onSuccess posts as isSameUser. When the users match, the existing User
 * is updated in place. Otherwise the app is cleaned up, the new User becomes current and its
 * username is saved in preferences.
 */
package com.solvanor.pdn.network.request.impl.credentials;

import com.solvanor.pdn.application.PdnApplication;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;

import retrofit.RetrofitError;

/**
 * Login request
 */
public class PostLoginRequest extends AbstractRequest {

    private final String username;
    private final String password;
    /**
     * Grant type sent with the username and password, as opposed to the client_credentials grant
     * used for anonymous tokens.
     */
    private static final String PASSWORD_GRANT_TYPE = "password";

    public PostLoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Written only by doRequest; onSuccess sends it so listeners can tell whether the previously
     * held user was kept.
     */
    private boolean isEqual;

    @Override
    public void doRequest() throws RetrofitError {

        // Runs before the login call, so if login throws a RetrofitError the authentication has
        // already been reset.
        PdnClient.resetAuthentication();

        // Ask the token of the user
        OAuthTokenResult authTokenResult = client.login(PASSWORD_GRANT_TYPE, username, password);
        // Compare the authenticating user and whoever is already inside the app
        User newUser = new User(authTokenResult, username);
        User user = PdnClient.getUser();
        // The call is made on newUser, which was just constructed, and what counts as the same
        // user is decided by User.equals.
        isEqual = newUser.equals(user);

        if (isEqual) {
            // The existing User object keeps its identity and only receives the fresh token and
            // the cleared authenticating flag.
            user.setAuthTokenResult(authTokenResult);
            user.setAuthenticating(false);
        } else {
            // Cleanup
            PdnApplication.cleanUp(true);

            // Set the user again then
            newUser.setAuthenticating(false);
            // Ordered after cleanUp(true), so the new user is installed only once the cleanup has
            // run.
            PdnClient.setUser(newUser);

            // Only this branch saves the login; when the same user logs in again the saved login
            // is left as it was.
            PdnPreferenceManager.getInstance().saveLogin(newUser.getUsername());
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, isEqual));
    }

    @Override
    public void onFailure(RetrofitError e) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, e));
    }

    /* ********************************************************************************************
     *                                     Events
     * ******************************************************************************************** */

    /**
     * Login SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        private final boolean isSameUser;

        public SuccessEvent(int requestCounter, boolean isSameUser) {
            super(requestCounter);
            this.isSameUser = isSameUser;

        }

        public boolean isSameUser() {
            return isSameUser;
        }
    }

    /**
     * Login  FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }


}
