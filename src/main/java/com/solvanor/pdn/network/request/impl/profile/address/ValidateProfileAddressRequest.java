/*
 * Submits the validation code entered for a profile address against the address id, in a JSON body
 * keyed address_validation_code. Success posts an event carrying the AddressView that asked.
 * Failure posts only the counter and the Retrofit error. It carries no view and does not parse the
 * error body as the other address failure events do.
 */
package com.solvanor.pdn.network.request.impl.profile.address;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.profile.Address;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.AddressView;

import retrofit.RetrofitError;

public class ValidateProfileAddressRequest extends AbstractRequest {
    private final Address mProfileAddress;
    private final String mKeyCode;
    private final AddressView mAddressView;

    public ValidateProfileAddressRequest(Address profileAddress, String keyCode, AddressView addressView) {
        this.mProfileAddress = profileAddress;
        this.mKeyCode = keyCode;
        this.mAddressView = addressView;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // A new AddressValidation wraps the code on every call. With Gson's default settings a
        // null code is left out of the JSON rather than written as null.
        client.validateProfileAddress(mProfileAddress.id, new AddressValidation(mKeyCode));
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mAddressView));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {
        private final AddressView addressView;


        public SuccessEvent(int requestCounter, AddressView addressView) {
            super(requestCounter);
            this.addressView = addressView;
        }

        public AddressView getAddressView() {
            return this.addressView;
        }

    }


    /**
     * FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    /**
     * Request body for the validation call. Its one field is final and can only be set through the
     * constructor.
     */
    public static class AddressValidation {
        @SerializedName("address_validation_code")
        public final String code;

        public AddressValidation(String code) {
            this.code = code;
        }
    }
}
