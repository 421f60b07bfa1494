/*
 * Fetches the CGU from the server, optionally getting an anonymous client-credentials token first,
 * and reports the outcome as an event. doRequest stores the fetched CGU in a field that onSuccess
 * then wraps in a SuccessEvent with the request counter. onFailure wraps the RetrofitError in a
 * FailureEvent instead. Both events go out through the PdnEventManager singleton.
 */
package com.solvanor.pdn.network.request.impl.cgu;

import com.solvanor.pdn.data.cgu.CGU;
import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Get the pdn CGU
 */
public class GetCGURequest extends AbstractRequest {

    /**
     * Set at construction and read only in doRequest; when true, a client-credentials login runs
     * before the CGU call.
     */
    private boolean mNeedsAnonymousToken;

    /* ********************************************************************************************
     *                                     Public methods
     * ******************************************************************************************** */

    public GetCGURequest(boolean needsAnonymousToken) {
        mNeedsAnonymousToken = needsAnonymousToken;
    }



    /* ********************************************************************************************
     *                                Inherited abstract methods
     * ******************************************************************************************** */

    private CGU cgu;

    @Override
    public void doRequest() throws RetrofitError {

        if (mNeedsAnonymousToken) {
            // The token is stored on PdnClient before getCGU runs. A RetrofitError here ends
            // doRequest before the CGU call is made.
            OAuthTokenResult authTokenResult = client.loginAnonymous("client_credentials");
            PdnClient.setCreditTokenResult(authTokenResult);
        }

        // Kept in the cgu field because onSuccess has no other source for it, so onSuccess depends
        // on doRequest having assigned it first.
        cgu = client.getCGU();

    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, cgu));
    }

    @Override
    public void onFailure(RetrofitError e) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, e));
    }

    /* ********************************************************************************************
     *                                     Events
     * ******************************************************************************************** */

    /**
     * CGU  SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        /**
         * Holds the CGU exactly as doRequest received it from client.getCGU().
         */
        private final CGU cgu;

        public SuccessEvent(int requestCounter, CGU cgu) {
            super(requestCounter);
            this.cgu = cgu;
        }

        public CGU getCGU() {
            return cgu;
        }
    }

    /**
     * CGU  FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }


}
