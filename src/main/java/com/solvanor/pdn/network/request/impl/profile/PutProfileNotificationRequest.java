/*
 * Sends a profile notification's enabled flag to the server under the notification's type and then
 * posts a success or failure event on the shared event manager. Both events are tagged with the
 * request counter. The request keeps only the notification passed in, and doRequest builds the
 * body from it. Neither event carries response data.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.profile.ProfileNotification;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PutProfileNotificationRequest extends AbstractRequest {

    private final ProfileNotification profileNotification;

    public PutProfileNotificationRequest(ProfileNotification profileNotification) {
        this.profileNotification = profileNotification;
    }

    public static class Body {
        /**
         * Gson writes this field as "enable", so renaming the Java field leaves the wire name
         * unchanged.
         */
        @SerializedName("enable")
        public boolean enabled;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The type's toString() is what the client receives. A null notification or null type
        // throws NullPointerException here, before any call is made.
        String notificationType = profileNotification.type.toString();
        Body body = new Body();
        body.enabled = profileNotification.enabled;

        client.updateProfileNotification(notificationType, body);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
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
