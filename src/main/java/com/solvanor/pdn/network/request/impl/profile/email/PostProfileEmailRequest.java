/*
 * Creates a profile email on the server and reports the server's copy back as an event. The
 * constructor takes the email to send and its EmailView. doRequest passes that email to the
 * inherited client and keeps the returned object. onSuccess or onFailure then posts an event
 * through PdnEventManager with the inherited counter and the same view.
 */
package com.solvanor.pdn.network.request.impl.profile.email;

import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.EmailView;

import retrofit.RetrofitError;

/**
 * Request to create user profile email
 */
public class PostProfileEmailRequest extends AbstractRequest {


	/**
	 * Holds what addProfileEmail returned. It is null until doRequest completes, which is why it
	 * cannot be final.
	 */
	private ProfileEmail mNewProfileEmail;


	private final ProfileEmail mProfileEmail;

	private final EmailView mEmailView;

	public PostProfileEmailRequest(ProfileEmail profileEmail, EmailView emailView) {
		mProfileEmail = profileEmail;
		mEmailView = emailView;
	}

	@Override
	public void doRequest() throws RetrofitError {
		// The submitted object is sent as is. Its result is stored separately, so mProfileEmail is
		// left as the caller built it.
		mNewProfileEmail = client.addProfileEmail(mProfileEmail);
	}

	@Override
	public void onSuccess() {
		// Posts the returned email rather than the one given to the constructor, so the subscriber
		// sees the server's response instead of the submitted object.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mNewProfileEmail, mEmailView));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final EmailView emailView;

		private final ProfileEmail profileEmail;

		/**
		 * The parameter is the email returned by the server, stored under the plain field name
		 * profileEmail.
		 */
		public SuccessEvent(int requestCounter, ProfileEmail newProfileEmail, EmailView emailView) {
			super(requestCounter);
			profileEmail = newProfileEmail;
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
