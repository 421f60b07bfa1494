/*
 * Fetches the profile in doRequest. In onSuccess it sets the profile on the current user, if there
 * is one, before posting it in a success event; errors become a failure event.
 * GetProfileDashboardRequest also posts this SuccessEvent type, so its listeners receive profiles
 * from both requests.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class GetProfileRequest extends AbstractRequest {
    /**
     * Held between doRequest and onSuccess.
     */
    private Profile profile; 
    
    @Override
    public void doRequest() throws RetrofitError {
        profile = client.getProfile();
    }

    @Override
    public void onSuccess() {
        // save profile into singleton
        User user = PdnClient.getUser();
        // Skipped when no user is present; the event still carries the profile.
        if (user != null) {
            user.setProfile(profile);
        }
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, profile));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {

        private Profile mProfile;
        
        public SuccessEvent(int requestCounter, Profile profile) {
            super(requestCounter);
            mProfile = profile;
        }
        
        public Profile getProfile() {
            return mProfile;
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
