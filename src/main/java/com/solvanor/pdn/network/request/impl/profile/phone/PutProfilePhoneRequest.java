/*
 * Updates an existing profile phone on the server and reports the result as an event. doRequest
 * sends the phone's id together with the whole object to the inherited client and keeps the
 * returned copy. onSuccess posts that copy with the inherited counter and the PhoneView given to
 * the constructor. onFailure posts the error with the same view.
 */
package com.solvanor.pdn.network.request.impl.profile.phone;

import com.solvanor.pdn.data.profile.ProfilePhone;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.PhoneView;

import retrofit.RetrofitError;

/**
 * Request to update user profile phone
 */
public class PutProfilePhoneRequest extends AbstractRequest {


	/**
	 * Filled by doRequest from the update response. It is null before that, so onSuccess depends
	 * on doRequest having returned first.
	 */
	private ProfilePhone mNewProfilePhone;


	private final ProfilePhone mProfilePhone;

	private final PhoneView mPhoneView;

	public PutProfilePhoneRequest(ProfilePhone profilePhone, PhoneView phoneView) {
		mProfilePhone = profilePhone;
		mPhoneView = phoneView;
	}

	@Override
	public void doRequest() throws RetrofitError {
		// The id selects which phone to update, and the object is sent as its new content, so the
		// passed phone must carry an existing id. A null phone throws here.
		mNewProfilePhone = client.updateProfilePhone(mProfilePhone.id, mProfilePhone);
	}

	@Override
	public void onSuccess() {
		// The event carries the response object, not mProfilePhone, so any differences between
		// sent and stored values reach the subscriber.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mNewProfilePhone, mPhoneView));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final ProfilePhone profilePhone;

		private final PhoneView phoneView ;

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
