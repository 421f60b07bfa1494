/*
 * Updates an existing profile email on the server and reports the result as an event. doRequest
 * sends the email's id together with the whole object to the inherited client and keeps the
 * returned copy. onSuccess posts that copy with the inherited counter and the EmailView given to
 * the constructor. onFailure posts the error with the same view.
 */
package com.solvanor.pdn.network.request.impl.profile.email;

import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.EmailView;

import retrofit.RetrofitError;

/**
 * Request to update user profile email
 */
public class PutProfileEmailRequest extends AbstractRequest {


	/**
	 * Filled by doRequest from the update response. It is null before that, so onSuccess depends
	 * on doRequest having returned first.
	 */
	private ProfileEmail mNewProfileEmail;


	private final ProfileEmail mProfileEmail;

	private final EmailView mEmailView;

	public PutProfileEmailRequest(ProfileEmail profileEmail, EmailView emailView) {
		mProfileEmail = profileEmail;
		mEmailView = emailView;
	}

	@Override
	public void doRequest() throws RetrofitError {
		// The id selects which email to update, and the object is sent as its new content, so the
		// passed email must carry an existing id. A null email throws here.
		mNewProfileEmail = client.updateProfileEmail(mProfileEmail.id, mProfileEmail);
	}

	@Override
	public void onSuccess() {
		// The event carries the response object, not mProfileEmail, so any differences between
		// sent and stored values reach the subscriber.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mNewProfileEmail, mEmailView));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final ProfileEmail profileEmail;

		private final EmailView emailView ;

		public SuccessEvent(int requestCounter, ProfileEmail profileEmail, EmailView emailView) {
			super(requestCounter);
			this.profileEmail = profileEmail;
			this.emailView = emailView;
		}

		public ProfileEmail getProfileEmail() {
			return profileEmail;
		}

		public EmailView getEmailView() {
			return emailView;
		}
	}

	@Override
	public void onFailure(RetrofitError error) {
		PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mEmailView));
	}

	/**
	 * Event when the request fails
	 */
	public static class FailureEvent extends AbstractRequest.FailureEvent {


		private final EmailView emailView;

		public FailureEvent(int requestCounter, RetrofitError error, EmailView emailView) {
			super(requestCounter, error);
			this.emailView = emailView;
		}

		public EmailView getEmailView() {
			return emailView;
		}

	}

}
