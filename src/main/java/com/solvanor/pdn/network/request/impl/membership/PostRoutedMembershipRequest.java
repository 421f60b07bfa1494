/*
 * Creates a routed membership from a RoutedMembership body through the client and publishes the
 * created Membership. Failures are posted as a FailureEvent. That event can also report whether
 * the server rejected the request because the account lacks an address, by checking for a 400
 * status together with the address_required webservice error code.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PostRoutedMembershipRequest extends AbstractRequest {

    /**
     * Compared against the errorCode of the webservice error in isMembershipAddressRequired.
     */
    public static final String MEMBERSHIP_ADDRESS_REQUIRED = "address_required";
    private final RoutedMembership mNewRoutedMembership;
    private Membership mMembershipCreated;

    public PostRoutedMembershipRequest(RoutedMembership membership) {
        mNewRoutedMembership = membership;
    }

    @Override
    public void doRequest() throws RetrofitError {
        mMembershipCreated = this.client.addRoutedMembership(mNewRoutedMembership);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mMembershipCreated));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final Membership membership;

        public SuccessEvent(int counter, Membership membership) {
            super(counter);
            this.membership = membership;
        }

        public Membership getMembership() {
            return this.membership;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }

        //region ********* WebserviceError *********

        /**
         * Return true if the failing request is due to a missing address in the
         * user account profile.
         *
         * @return true if the error is about a missing address in user account.
         */
        public boolean isMembershipAddressRequired() {
            // Calling equals on the constant keeps a null errorCode from throwing. Any status
            // other than 400, or a missing webservice error, gives false. For example, a 400 with
            // errorCode address_required gives true, while a 422 with that same code gives false.
            return getErrorCode() == 400 && getWebserviceError() != null
                    && MEMBERSHIP_ADDRESS_REQUIRED.equals(getWebserviceError().errorCode);
        }
        //endregion
    }

    public static class RoutedMembership {

        @SerializedName("field1_value")
        public String field1Value;

        @SerializedName("field2_value")
        public String field2Value;

        @SerializedName("folder_id")
        public String folderId;

        @SerializedName("sender_pid")
        public String senderPid;
    }
}
