/*
 * Fetches the full list of secret questions after an anonymous client-credentials login, and lets
 * the result be stored and restored as JSON through the ICacheRequest methods. doRequest fills the
 * secretQuestions field, onSuccess posts it in a SuccessEvent, and onFailure posts the
 * RetrofitError in a FailureEvent. cacheResponse serialises that same field with Gson under the
 * class's simple name, and getCachedResponse reads that key back into it. A cached load and a
 * network load therefore leave the field in the same form for onSuccess.
 */
package com.solvanor.pdn.network.request.impl.credentials;

import com.google.gson.Gson;
import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.data.profile.SecretQuestions;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.ICacheRequest;

import retrofit.RetrofitError;

/**
 * Get the secret questions
 */
public class GetSecretQuestions extends AbstractRequest implements ICacheRequest{

    /* ********************************************************************************************
     *                                     Public methods
     * ******************************************************************************************** */

    public GetSecretQuestions() {}


    /* ********************************************************************************************
     *                                Inherited abstract methods
     * ******************************************************************************************** */

    private SecretQuestions secretQuestions;

    @Override
    public void doRequest() throws RetrofitError {
        // Get an anonymous token before making the request
        OAuthTokenResult authTokenResult = client.loginAnonymous("client_credentials");
        // The token is set on PdnClient before getSecretQuestions runs; a RetrofitError from the
        // login ends doRequest before that call.
        PdnClient.setCreditTokenResult(authTokenResult);

        // This field is the state shared by all the methods: doRequest and getCachedResponse write
        // it, and cacheResponse and onSuccess read it.
        secretQuestions = client.getSecretQuestions();
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, secretQuestions));
    }

    @Override
    public void onFailure(RetrofitError e) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, e));
    }

    /* ********************************************************************************************
     *                                     Events
     * ******************************************************************************************** */

    /**
     * Secret Questions SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        private final SecretQuestions secretQuestions;

        public SuccessEvent(int requestCounter, SecretQuestions secretQuestions) {
            super(requestCounter);
            this.secretQuestions = secretQuestions;
        }

        public SecretQuestions getSecretQuestions() {
            return secretQuestions;
        }
    }

    /**
     * Secret Questions FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }

    /* ***************************************************************************************
     *                                     ICachedRequest methods
     * **************************************************************************************** */

    /**
     * Return the type of cache of the request
     *
     * @return CacheType
     * @see com.solvanor.pdn.network.request.ICacheRequest.CacheType
     */
    @Override
    public CacheType getCacheType() {
        return CacheType.APPLICATION;
    }

    /**
     * Cache the response
     */
    @Override
    public void cacheResponse() {
        Gson gson = new Gson();
        // Serialises whatever doRequest or an earlier cache load left in the field; Gson turns a
        // null field into the JSON text null.
        String json = gson.toJson(secretQuestions);
        // The key is the simple class name, GetSecretQuestions, so every instance shares one cache
        // entry. Renaming the class changes the key, and entries stored under the old name are no
        // longer read.
        cacheInDB(this.getClass().getSimpleName(), json);
    }

    /**
     * Load the cached response
     *
     * @return true if a cached response was found
     */
    @Override
    public boolean getCachedResponse() {
        // Reads back the entry that cacheResponse wrote under the same class-name key.
        String json = getFromDB(this.getClass().getSimpleName());
        Gson gson = new Gson();
        // This overwrites the field even when nothing is found. When getFromDB yields null,
        // fromJson returns null, so the method reports false.
        secretQuestions = gson.fromJson(json, SecretQuestions.class);

        return secretQuestions != null;
    }


}
