/*
 * Creates a profile phone on the server and reports the server's copy back as an event. The
 * constructor takes the phone to send and its PhoneView. doRequest passes that phone to the
 * inherited client and keeps the returned object. onSuccess or onFailure then posts an event
 * through PdnEventManager with the inherited counter and the same view.
 */
package com.solvanor.pdn.network.request.impl.profile.phone;

import com.solvanor.pdn.data.profile.ProfilePhone;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.PhoneView;

import retrofit.RetrofitError;

/**
 * Request to create user profile phone
 */
public class PostProfilePhoneRequest extends AbstractRequest {


	/**
	 * Holds what addProfilePhone returned. It is null until doRequest completes, which is why it
	 * cannot be final.
	 */
	private ProfilePhone mNewProfilePhone;

	private final ProfilePhone mProfilePhone;

	private final PhoneView mPhoneView;

	public PostProfilePhoneRequest(ProfilePhone profilePhone, PhoneView phoneView) {
		mProfilePhone = profilePhone;
		mPhoneView = phoneView;
	}

	@Override
	public void doRequest() throws RetrofitError {
		// The submitted object is sent as is. Its result is stored separately, so mProfilePhone is
		// left as the caller built it.
		mNewProfilePhone = client.addProfilePhone(mProfilePhone);
	}

	@Override
	public void onSuccess() {
		// Posts the returned phone rather than the one given to the constructor, so the subscriber
		// sees the server's response instead of the submitted object.
		PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mNewProfilePhone, mPhoneView));
	}

	/**
	 * Event when the request is successfull
	 */
	public static class SuccessEvent extends AbstractEvent {


		private final ProfilePhone profilePhone;

		private final PhoneView phoneView;

		/**
		 * The parameter named newProfileEmail holds the phone returned by the server and is stored
		 * in profilePhone.
		 */
		public SuccessEvent(int requestCounter, ProfilePhone newProfileEmail, PhoneView phoneView) {
			super(requestCounter);
			profilePhone = newProfileEmail;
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
