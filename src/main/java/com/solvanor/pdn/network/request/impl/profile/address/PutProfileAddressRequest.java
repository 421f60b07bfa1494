/*
 * Updates an existing profile address on the server, sending its id and full contents. It then
 * posts the result on the event manager with the AddressView that started it. doRequest keeps the
 * server's returned address in mNewProfileAddress and onSuccess reports it, so the success event
 * carries the server's version rather than the edited copy. The failure event tries to turn the
 * error body into webservice errors, from either a JSON array or a single object.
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

public class PutProfileAddressRequest extends AbstractRequest {
    private final Address mProfileAddress;
    private final AddressView mAddressView;

    /**
     * Null until doRequest returns.
     */
    private Address mNewProfileAddress;

    public PutProfileAddressRequest(Address profileAddress, AddressView addressView) {
        this.mProfileAddress = profileAddress;
        this.mAddressView = addressView;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The id is sent separately from the body but taken from the same address, so the address
        // must already have an id.
        mNewProfileAddress = client.updateProfileAddress(mProfileAddress.id, mProfileAddress);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mNewProfileAddress, mAddressView));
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
         * Null when the body is absent or is bracketed as neither a JSON array nor an object.
         */
        private List<ErrorManager.WebserviceError> mWebserviceErrorList;

        public FailureEvent(int requestCounter, RetrofitError error, AddressView addressView) {
            super(requestCounter, error);
            this.addressView = addressView;

            // For a null error this whole block is skipped and the list stays null. The create and
            // delete failure events do not check for this.
            if(error != null) {
                Response errorResponse = error.getResponse();

                if (errorResponse != null) {
                    // The body must be a TypedByteArray for this cast to hold. A null body passes
                    // the cast and stops at the next check.
                    TypedByteArray bodyTypedInput = (TypedByteArray) errorResponse.getBody();

                    if (bodyTypedInput != null) {
                        byte[] bytes = bodyTypedInput.getBytes();

                        if (bytes != null) {
                            String bodyJsonResponse = new String(bytes);
                            Gson gson = new Gson();

                            // Example: "[]" takes the array branch, while " {}" with a leading
                            // space matches neither branch and leaves the list null.
                            if (bodyJsonResponse.startsWith("[") && bodyJsonResponse.endsWith("]")) {
                                mWebserviceErrorList = gson.fromJson(bodyJsonResponse, ErrorManager.WebserviceErrors.class);
                            } else if (bodyJsonResponse.startsWith("{") && bodyJsonResponse.endsWith("}")) {
                                mWebserviceErrorList = new ArrayList<>();
                                mWebserviceErrorList.add(gson.fromJson(bodyJsonResponse, ErrorManager.WebserviceError.class));
                            }
                        }
                    }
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
