/*
 * Sends a password change carrying the old and new password in a Body object whose fields are
 * named old_password and new_password when serialised by Gson. doRequest builds the body and calls
 * changePassword. onSuccess then posts a SuccessEvent holding only the request counter. onFailure
 * posts the RetrofitError in a FailureEvent.
 */
package com.solvanor.pdn.network.request.impl.credentials;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Change the password of the user
 */
public class PutPasswordRequest extends AbstractRequest {

    /**
     * Kept only to fill the Body in doRequest; nothing in this class checks their length or
     * whether they differ.
     */
    private final String oldPassword;
    private final String newPassword;


    /* ********************************************************************************************
     *                                     Public methods
     * ******************************************************************************************** */

    public PutPasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Set the new password of the user
        Body body = new Body();
        // A fresh Body is built on every call, so running doRequest again resends the same pair.
        body.oldPassword = oldPassword;
        body.newPassword = newPassword;
        client.changePassword(body);
    }

    @Override
    public void onSuccess() {
        // The SuccessEvent carries no data beyond the counter, and neither password is echoed back
        // to listeners.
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
     * ChangePassword SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);

        }
    }

    /**
     * ChangePassword FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);

        }
    }


    /**
     * Request payload. The SerializedName annotations fix the JSON field names, so renaming the
     * Java fields leaves the sent names unchanged, but editing the annotation strings changes
     * them.
     */
    public static class Body {
        @SerializedName("old_password")
        public String oldPassword;

        @SerializedName("new_password")
        public String newPassword;
    }



}
