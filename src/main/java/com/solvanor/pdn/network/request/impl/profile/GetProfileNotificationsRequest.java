/*
 * Fetches the profile notifications, stores them on the current user if one exists, and posts them
 * in a success event, or posts a failure event on error. The store happens inside doRequest, right
 * after the fetch. GetProfileRequest, by contrast, stores its result in onSuccess.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.ProfileNotifications;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetProfileNotificationsRequest extends AbstractRequest {
    /**
     * Written by doRequest and read by onSuccess to build the event.
     */
    private ProfileNotifications profileNotifications; 
    
    @Override
    public void doRequest() throws RetrofitError {
        profileNotifications = client.getProfileNotifications();
        
        // save notifications into singleton
        User user = PdnClient.getUser();
        // With no current user, the notifications are only delivered in the event.
        if (user != null) {
            user.setProfileNotifications(profileNotifications);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, profileNotifications));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final ProfileNotifications profileNotifications;
        
        public SuccessEvent(int requestCounter, ProfileNotifications profileNotifications) {
            super(requestCounter);
            this.profileNotifications = profileNotifications;
        }
        
        /**
         * Returns the same object that was stored on the user.
         */
        public ProfileNotifications getProfileNotifications() {
            return profileNotifications;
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
