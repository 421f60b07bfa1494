/*
 * Deletes one profile email on the server and reports the outcome through the PdnEventManager
 * singleton. The caller builds the request with the email and its EmailView. doRequest sends the
 * email's id to the inherited client. onSuccess or onFailure then posts an event carrying the
 * inherited counter and that same view, so a subscriber receives the view together with the
 * result.
 */
package com.solvanor.pdn.network.request.impl.profile.email;

import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.EmailView;

import retrofit.RetrofitError;

/**
 * Request to delete user profile email
 */
public class DeleteProfileEmailRequest extends AbstractRequest {


	private final ProfileEmail mProfileEmail;

	private final EmailView mEmailView;

	public DeleteProfileEmailRequest(ProfileEmail profileEmail, EmailView emailView) {
		mProfileEmail = profileEmail;
		mEmailView = emailView;
	}

	@Override
	public void doRequest() throws RetrofitError {
		// The id is read here rather than in the constructor, so a null ProfileEmail fails only at
		// this call, with a NullPointerException. Nothing this call returns is kept.
		client.removeProfileEmail(mProfileEmail.id);
	}

	@Override
	public void onSuccess() {
		// Because the deletion stores no server result, the success event hands back the same
		// ProfileEmail that was given to the constructor.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfileEmail, mEmailView));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final EmailView emailView;

		private final ProfileEmail profileEmail ;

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
