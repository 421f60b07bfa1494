/*
 * Base for network requests: each instance takes the next value of a shared counter at
 * construction, along with the application context and Retrofit client held by PdnClient, so
 * PdnClient must be set up before any request is built. Subclasses implement doRequest, onSuccess
 * and onFailure, and hand their counter to the events they post. FailureEvent turns a
 * RetrofitError into a string resource id, splitting certificate and connectivity failures from
 * server errors, which it resolves through the ErrorManager singleton. Requests compare equal only
 * by concrete class and counter.
 */
package com.solvanor.pdn.network.request;

import android.content.Context;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.manager.PdnDataManager;
import com.solvanor.pdn.network.client.IDigiposteService;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.utils.PdnLog;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Abstract class to make request
 */
public abstract class AbstractRequest {

    /* *********************************************************************************************
     * ATTRIBUTES
     **********************************************************************************************/

    /* --- CONSTANTS --- */

    /**
     * LOG's TAG
     */
    private static final String LOG_TAG = AbstractRequest.class.getSimpleName();

    /**
     * Counter to dispatch the request's call. Each request gets the next unique value
     */
    private static final AtomicInteger COUNTER_GENERATOR = new AtomicInteger();

    /* --- PROTECTED --- */

    /**
     * RetroFit client to perform the request
     */
    protected final IDigiposteService client;
    /**
     * Application context cached in all requests
     */
    protected final Context context;
    /**
     * Counter of the request
     */
    protected final int counter;

    /* *********************************************************************************************
     * STATIC METHODS
     **********************************************************************************************/

    private static int getRandomCounter() {
    // getAndIncrement returns the value before adding one, so requests get 0, 1, 2 and so on, and
    // concurrent constructions never receive the same value; after Integer.MAX_VALUE it wraps to
    // negative numbers.
    return COUNTER_GENERATOR.getAndIncrement();
    }

    /* *********************************************************************************************
     * CONSTRUCTORS
     **********************************************************************************************/

    /**
     * Default constructor
     */
    protected AbstractRequest() {
        counter = getRandomCounter();
        // Keeps the application context rather than whatever context PdnClient holds, so a request
        // never retains a shorter-lived context.
        context = PdnClient.getContext().getApplicationContext();
        client = PdnClient.getClient();
    }

    /* *********************************************************************************************
     * PUBLIC METHODS
     **********************************************************************************************/
    public Context getContext() {
        return context;
    }

    /**
     * Getter the the <em>counter</em> attribute
     * @return the counter's value
     */
    public int getCounter() {
    return counter;
    }

    /* *********************************************************************************************
     * PUBLIC METHODS from Object
     **********************************************************************************************/

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares the counter.
        return counter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so two request types that hold the same counter value are
        // still unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AbstractRequest other = (AbstractRequest) obj;
        if (counter != other.counter) {
            return false;

        }
        return true;
    }

    /* *********************************************************************************************
     * PROTECTED METHODS
     **********************************************************************************************/

    protected String getFromDB(String key) {
            // Null signals a cache miss, letting callers tell an absent key apart from a stored
            // value.
            return (PdnDataManager.exists(key)) ? PdnDataManager.get(key) : null;
    }

    protected void cacheInDB(String key, String value) {
        PdnDataManager.put(key, value);
    }

    /* *********************************************************************************************
     * METHODS TO OVERRIDE
     **********************************************************************************************/

    /**
     * Method called to request the server
     * @throws RetrofitError
     */
    public abstract void doRequest() throws RetrofitError;

    /**
     * This method is called when the request successfully runs
     */
    public abstract void onSuccess();

    /**
     * This method is called when the request failed due to an error
     * @param error the {@link RetrofitError}}
     */
    public abstract void onFailure(RetrofitError error);

    /* *********************************************************************************************
     * INTERNAL CLASS
     **********************************************************************************************/

    /**
     * Generic event to indicate that the request failed
     */
    public static class FailureEvent extends AbstractEvent {

        /* --- PRIVATE --- */

        private boolean mIsNetworkError = false;
        private boolean mIsCertificateError = false;
        private final RetrofitError mRetrofitError;
        private final int mMessageResId;
        /**
         * Stays null for network-kind errors, a null RetrofitError, or a response body that is
         * missing or not a JSON object or array.
         */
        private ErrorManager.WebserviceError mWebserviceError;

        /* *********************************************************************************************
         * CONSTRUCTORS
         **********************************************************************************************/

        /**
         * Default constructor
         */
        public FailureEvent(int counter, RetrofitError retrofitError) {
            super(counter);
            this.mRetrofitError = retrofitError;
            // A null error or any non-network kind goes through ErrorManager; a null error yields
            // the default message with no parsed body, and ErrorManager.start must already have
            // run for this branch.
            if (retrofitError == null || retrofitError.getKind() != RetrofitError.Kind.NETWORK) {
                if (retrofitError != null) {
                    mWebserviceError = ErrorManager.getInstance().getWebserviceError(retrofitError.getResponse());
                }
                this.mMessageResId = ErrorManager.getInstance().getErrorResId(this.mRetrofitError, this.mWebserviceError);
            } else {
                // In this branch the error is non-null, so getOriginMessage returns its message,
                // which may itself be null and is checked before searching for the certificate
                // marker.
                if (getOriginMessage() != null && getOriginMessage().contains(ErrorManager.ERROR_CERTIFICATE_MESSAGE)) {
                    mIsCertificateError = true;
                    this.mMessageResId = ErrorManager.ERROR_CERTIFICATE;
                } else {
                    mIsNetworkError = true;
                    this.mMessageResId = ErrorManager.ERROR_NETWORK;
                }
            }
            // Logs the HTTP status, or -1 when there was no response, together with the parsed
            // server error.
            PdnLog.d(LOG_TAG, "Error " + getErrorCode() + " BODY : " + (mWebserviceError != null ? mWebserviceError.toString() : "WS ERROR is NULL"));
        }

        /* *********************************************************************************************
         * PUBLIC METHODS
         **********************************************************************************************/

        public String getErrorLabel(Context context) {
            // The resource is resolved when called, with the given context, not when the event was
            // built.
            return context.getString(mMessageResId);
        }

        public String getOriginMessage() {
            // Returns a fixed placeholder when the event was built without a RetrofitError.
            return mRetrofitError != null ? mRetrofitError.getMessage() : "NULL ERROR";
        }


        public boolean isNetworkError() {
            return mIsNetworkError;
        }

        public boolean isCertificateError() {
            return mIsCertificateError;
        }

        public ErrorManager.WebserviceError getWebserviceError() {
            return mWebserviceError;
        }

        public RetrofitError getRetrofitError() {
            return mRetrofitError;
        }

        /**
         * For example a 404 response gives 404, while a network error or a null error has no
         * response and gives -1.
         */
        public int getErrorCode() {
            int errorCode = -1;

            if (mRetrofitError != null) {
                Response response = mRetrofitError.getResponse();
                if (response != null) {
                    errorCode = response.getStatus();
                }
            }

            return errorCode;
        }
    }
}
