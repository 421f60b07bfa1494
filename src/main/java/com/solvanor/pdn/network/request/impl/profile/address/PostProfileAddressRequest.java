/*
 * Creates a new profile address on the server and posts the result on the event manager, along
 * with the AddressView that started the request. The success event carries the address the server
 * returned, not the one sent. doRequest sets it in mNewProfileAddress and onSuccess reads it. On
 * failure, the event decodes the error body into webservice errors from either a JSON array or a
 * single JSON object. It checks the response, body and bytes for null one at a time.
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

public class PostProfileAddressRequest extends AbstractRequest {
    private final Address mProfileAddress;
    private final AddressView mAddressView;

    /**
     * Set by doRequest from the client's return value, and still null if onSuccess runs before
     * doRequest.
     */
    private Address mNewProfileAddress;

    public PostProfileAddressRequest(Address profileAddress, AddressView addressView) {
        this.mProfileAddress = profileAddress;
        this.mAddressView = addressView;
    }

    @Override
    public void doRequest() throws RetrofitError {
        mNewProfileAddress = client.addProfileAddress(mProfileAddress);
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
         * Null unless the body starts and ends like a JSON array or object.
         */
        private List<ErrorManager.WebserviceError> mWebserviceErrorList;

        public FailureEvent(int requestCounter, RetrofitError error, AddressView addressView) {
            super(requestCounter, error);
            this.addressView = addressView;

            Gson gson = new Gson();
            Response response = error.getResponse();

            if(response != null) {
                // The cast requires a TypedByteArray body. A null body passes the cast and is
                // caught by the next check.
                TypedByteArray typedByteArray = (TypedByteArray) response.getBody();

                if(typedByteArray != null) {
                    byte[] bytes = typedByteArray.getBytes();

                    if(bytes != null) {
                        String bodyJsonResponse = new String(bytes);

                        // Example: a body "[{...},{...}]" gives the list Gson builds from the
                        // array, and "{...}" gives a one-element list. An empty body, or one with
                        // whitespace at either end, leaves the list null.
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

        public AddressView getAddressView() {
            return this.addressView;
        }

        public List<ErrorManager.WebserviceError> getWebserviceErrorList() {
            return mWebserviceErrorList;
        }
    }
}
