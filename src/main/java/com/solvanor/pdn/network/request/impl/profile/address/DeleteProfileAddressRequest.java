/*
 * Deletes a profile address on the server by its id and posts the outcome on the event manager.
 * The event carries the AddressView that asked for the delete, so the subscriber can update that
 * view. On failure, the event also tries to parse the error response body as webservice errors. It
 * accepts either a JSON array or a single JSON object.
 */
package com.solvanor.pdn.network.request.impl.profile.address;

import com.google.gson.Gson;
import com.solvanor.pdn.data.profile.Address;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.profile.AddressView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class DeleteProfileAddressRequest extends AbstractRequest {
    private final Address mProfileAddress;
    private final AddressView mAddressView;

    public DeleteProfileAddressRequest(Address profileAddress, AddressView addressView) {
        this.mProfileAddress = profileAddress;
        this.mAddressView = addressView;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Only the id is sent, and a null address throws NullPointerException before the call.
        client.removeProfileAddress(mProfileAddress.id);
    }

    @Override
    public void onSuccess() {
        // The result of the remove call is not kept, so the success event returns the same address
        // instance that was passed in.
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfileAddress, mAddressView));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mAddressView));
    }

    /**
     * SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {
        private final Address profileAddress;
        private final AddressView addressView;

        public SuccessEvent(int requestCounter, Address profileAddress, AddressView addressView) {
            super(requestCounter);
            this.profileAddress = profileAddress;
            this.addressView = addressView;
        }

        public Address getProfileAddress() {
            return this.profileAddress;
        }

        public AddressView getAddressView() {
            return this.addressView;
        }

    }


    /**
     * FailureEvent
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        private final AddressView addressView;
        /**
         * Stays null when there is no response or no body. It also stays null when the body is
         * bracketed as neither an array nor an object.
         */
        private List<ErrorManager.WebserviceError> mWebserviceErrorList;

        public FailureEvent(int requestCounter, RetrofitError error, AddressView addressView) {
            super(requestCounter, error);
            this.addressView = addressView;

            Gson gson = new Gson();
            Response response = error.getResponse();

            if (response != null && response.getBody() != null) {
                // The body must be a TypedByteArray for this cast to hold. The bytes are decoded
                // with the platform default charset.
                String bodyJsonResponse = new String(((TypedByteArray) response.getBody()).getBytes());

                // The shape is chosen by the first and last characters only. A body in "[...]"
                // parses as a list, and a body in "{...}" becomes a one-element list. Surrounding
                // whitespace or a plain-text body matches neither branch and leaves the list null.
                if (bodyJsonResponse.startsWith("[") && bodyJsonResponse.endsWith("]")) {
                    mWebserviceErrorList = gson.fromJson(bodyJsonResponse, ErrorManager.WebserviceErrors.class);
                }
                else if (bodyJsonResponse.startsWith("{") && bodyJsonResponse.endsWith("}")) {
                    mWebserviceErrorList = new ArrayList<>();
                    mWebserviceErrorList.add(gson.fromJson(bodyJsonResponse, ErrorManager.WebserviceError.class));
                }
            }
        }

        public AddressView getAddressView() {
            return this.addressView;
        }

        public List<ErrorManager.WebserviceError> getWebserviceErrorList() {
            return mWebserviceErrorList;
        }
    }
}
