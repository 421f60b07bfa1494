/*
 * Fetches the user's profile phones and posts them as an event through PdnEventManager. doRequest
 * stores the client's result in mProfilePhones, and onSuccess reads that field afterwards, so the
 * success event has data only once doRequest has returned. Both events carry the inherited
 * counter, and no view is attached, unlike the single-phone requests.
 */
package com.solvanor.pdn.network.request.impl.profile.phone;

import com.solvanor.pdn.data.profile.ProfilePhones;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Request to get profile phones
 */
public class GetProfilePhonesRequest extends AbstractRequest {


    /**
     * Not final because doRequest fills it rather than the constructor. It stays null until then.
     */
    private ProfilePhones mProfilePhones;

	@Override
	public void doRequest() throws RetrofitError {
        mProfilePhones = client.getProfilePhones();
	}

	@Override
	public void onSuccess() {
		// Whatever the client returned is passed through unchanged.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfilePhones));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


        private final ProfilePhones profilePhones;

		public SuccessEvent(int requestCounter, ProfilePhones profilePhones) {
			super(requestCounter);
			this.profilePhones = profilePhones;
		}

        public ProfilePhones getProfilePhones() {
            return profilePhones;
        }

    }

	@Override
	public void onFailure(RetrofitError error) {
		PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
	}

	/**
	 * Event when the request fails
	 */
	public static class FailureEvent extends AbstractRequest.FailureEvent {


		public FailureEvent(int requestCounter, RetrofitError error) {
			super(requestCounter, error);
		}

	}

}
