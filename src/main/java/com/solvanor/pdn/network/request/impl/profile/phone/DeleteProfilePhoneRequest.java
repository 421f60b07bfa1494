/*
 * Deletes one profile phone on the server and reports the outcome through the PdnEventManager
 * singleton. The caller builds the request with the phone and its PhoneView. doRequest sends the
 * phone's id to the inherited client. onSuccess or onFailure then posts an event carrying the
 * inherited counter and that same view, so a subscriber receives the view together with the
 * result.
 */
package com.solvanor.pdn.network.request.impl.profile.phone;

import com.solvanor.pdn.data.profile.ProfilePhone;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.PhoneView;

import retrofit.RetrofitError;

/**
 * Request to delete user profile phone
 */
public class DeleteProfilePhoneRequest extends AbstractRequest {


	private final ProfilePhone mProfilePhone;

	private final PhoneView mPhoneView;

	public DeleteProfilePhoneRequest(ProfilePhone profilePhone, PhoneView phoneView) {
		mProfilePhone = profilePhone;
		mPhoneView = phoneView;
	}

	@Override
	public void doRequest() throws RetrofitError {
		// The id is read here rather than in the constructor, so a null ProfilePhone fails only at
		// this call, with a NullPointerException. Nothing this call returns is kept.
		client.removeProfilePhone(mProfilePhone.id);
	}

	@Override
	public void onSuccess() {
		// Because the deletion stores no server result, the success event hands back the same
		// ProfilePhone that was given to the constructor.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfilePhone, mPhoneView));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final ProfilePhone profilePhone;

		private final PhoneView phoneView;

		public SuccessEvent(int requestCounter, ProfilePhone profilePhone, PhoneView phoneView) {
			super(requestCounter);
			this.profilePhone = profilePhone;
			this.phoneView = phoneView;
		}

		public ProfilePhone getProfilePhone() {
			return profilePhone;
		}

		public PhoneView getPhoneView() {
			return phoneView;
		}
	}

	@Override
	public void onFailure(RetrofitError error) {
		PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mPhoneView));
	}

	/**
	 * Event when the request fails
	 */
	public static class FailureEvent extends AbstractRequest.FailureEvent {


		private final PhoneView phoneView;

		public FailureEvent(int requestCounter, RetrofitError error, PhoneView phoneView) {
			super(requestCounter, error);
			this.phoneView = phoneView;
		}

		public PhoneView getPhoneView() {
			return phoneView;
		}

	}

}
