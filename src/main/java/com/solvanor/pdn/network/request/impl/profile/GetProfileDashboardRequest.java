/*
 * Loads the profile, the profile documents and the memberships in three sequential client calls
 * and gathers them into one dashboard event. doRequest fills the event and onSuccess reads it
 * back, so onSuccess depends on doRequest having completed. On success the memberships and profile
 * are copied onto the current user when there is one. Listeners then get a plain profile success
 * event followed by the dashboard event, both with the same counter.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.membership.Memberships;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * This request will update into background the client's user from the server. 
 */
public class GetProfileDashboardRequest extends AbstractRequest {
    
    private SuccessEvent mSuccessEvent;

    @Override
    public void doRequest() throws RetrofitError {
        // Created before the calls. If any call throws RetrofitError, the remaining calls are
        // skipped.
        mSuccessEvent = new SuccessEvent(counter);
        mSuccessEvent.mProfileDashboard.mProfile = client.getProfile();
        mSuccessEvent.mProfileDashboard.mAssets = client.getProfileDocuments();
        mSuccessEvent.mProfileDashboard.mMemberships = client.getMemberships();
    }

    @Override
    public void onSuccess() {
        User user = PdnClient.getUser();
        if (user != null) {
            user.setMemberships(mSuccessEvent.mProfileDashboard.mMemberships);
            user.setProfile(mSuccessEvent.mProfileDashboard.mProfile);
        }
        // Posted so that code listening only for profile loads is updated as well, ahead of the
        // dashboard event.
        PdnEventManager.getInstance().postEvent(new GetProfileRequest
                .SuccessEvent(counter, mSuccessEvent.mProfileDashboard.mProfile));
        PdnEventManager.getInstance().postEvent(mSuccessEvent);
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class ProfileDashboard {

        public Profile     mProfile;
        /**
         * Delivered only in the event; unlike the profile and memberships, it is not stored on the
         * user.
         */
        public Assets      mAssets;
        public Memberships mMemberships;

    }

    public static class SuccessEvent extends AbstractEvent {
        public ProfileDashboard mProfileDashboard = new ProfileDashboard();
        public SuccessEvent(int requestCounter) {
            super(requestCounter);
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
