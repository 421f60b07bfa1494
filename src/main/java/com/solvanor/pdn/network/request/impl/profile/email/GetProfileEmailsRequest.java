/*
 * Fetches the user's profile emails and posts them as an event through PdnEventManager. doRequest
 * stores the client's result in mProfileEmails, and onSuccess reads that field afterwards, so the
 * success event has data only once doRequest has returned. Both events carry the inherited
 * counter, and no view is attached.
 */
package com.solvanor.pdn.network.request.impl.profile.email;

import com.solvanor.pdn.data.profile.ProfileEmails;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Request to get user profile emails
 */
public class GetProfileEmailsRequest extends AbstractRequest {


	/**
	 * Not final because doRequest fills it rather than the constructor. It stays null until then.
	 */
	private ProfileEmails mProfileEmails;

	@Override
	public void doRequest() throws RetrofitError {
		mProfileEmails = client.getProfileEmails();
	}

	@Override
	public void onSuccess() {
		// Whatever the client returned is passed through unchanged.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfileEmails));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final ProfileEmails profileEmails;

		public SuccessEvent(int requestCounter, ProfileEmails profileEmails) {
			super(requestCounter);
			this.profileEmails = profileEmails;
		}

		public ProfileEmails getProfileEmails() {
			return profileEmails;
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
