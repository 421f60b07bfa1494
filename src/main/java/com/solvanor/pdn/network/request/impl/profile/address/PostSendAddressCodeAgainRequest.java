package com.solvanor.pdn.network.request.impl.profile.address;

import com.solvanor.pdn.data.profile.Address;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Asks the server to send an address's validation code again; the events carry only the request
 * counter.
 */
public class PostSendAddressCodeAgainRequest extends AbstractRequest {

    private final Address mProfileAddress;

    public PostSendAddressCodeAgainRequest(Address profileAddress) {
        this.mProfileAddress = profileAddress;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Only the id is sent; the other fields of the address are not used.
        client.sendAddressCodeAgain(mProfileAddress.id);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * SuccessEvent
     */
    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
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
}
