/*
 * Logs the user out on the server, then clears local session state, posting a SuccessEvent or a
 * FailureEvent with the request counter. doRequest runs its steps in a fixed order: server logout,
 * application cleanup, clearing the saved login, dropping the current user and clearing the
 * activity history.
 */
package com.solvanor.pdn.network.request.impl.credentials;

import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;
import com.solvanor.pdn.application.PdnApplication;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;

import retrofit.RetrofitError;

/**
 * Logout request
 */
public class PostLogoutRequest extends AbstractRequest {

    @Override
    public void doRequest() throws RetrofitError {
        // Runs first, so if it throws a RetrofitError none of the local clearing below runs and
        // the local user is left in place.
        client.logout();
        PdnApplication.cleanUp(true);
        // Saves null as the login, the counterpart of PostLoginRequest saving the username after a
        // new user logs in.
        PdnPreferenceManager.getInstance().saveLogin(null);
        PdnClient.setUser(null);
        PdnActivityLifecycleCallbacks.clearHistory();
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));

    }

    @Override
    public void onFailure(RetrofitError e) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, e));
    }

    /* ********************************************************************************************
 *                                     Events
 * ******************************************************************************************** */

    /**
     * Logout SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }

    /**
     * Logout FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }
}
