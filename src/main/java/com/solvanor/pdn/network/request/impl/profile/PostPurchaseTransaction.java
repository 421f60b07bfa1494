/*
 * Reports an in-app purchase to the server and then reloads the profile into the current user. The
 * purchase comes either as an order id and token, or as a TransactionDetails from the in-app
 * billing library. doRequest prefers the order id and token pair, falls back to the details, and
 * sends a PurchaseTransaction body built from whichever is present. The profile refresh runs after
 * the post in the same doRequest, so a RetrofitError from either call leads to the failure event.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PostPurchaseTransaction extends AbstractRequest {
    /**
     * Sent as the offer id and platform in every PurchaseTransaction body.
     */
    private final static String PREMIUM_OFFER = "PREMIUM";
    private final static String ANDROID_PLATFORME = "ANDROID";
    
    private TransactionDetails mTransactionDetails;
    
    private String mOrderId = null;
    private String mToken = null;

    public PostPurchaseTransaction(String orderId, String token) {
        mOrderId = orderId;
        mToken = token;
    }

    public PostPurchaseTransaction(TransactionDetails transactionDetails) {
        mTransactionDetails = transactionDetails;
    } 
    
    @Override
    public void doRequest() throws RetrofitError {
        // Both values must be non-null to use this pair. If neither form is available, no purchase
        // is posted, but the profile is still reloaded.
        if (mOrderId != null && mToken != null) {
            client.postPurchaseTransaction(new PurchaseTransaction(mOrderId, mToken));
        } else if (mTransactionDetails != null) {
            client.postPurchaseTransaction(new PurchaseTransaction(mTransactionDetails));
        }
        
        // update user profile
        Profile profile = client.getProfile();
        // The user is updated here inside doRequest, not in onSuccess.
        User user = PdnClient.getUser();
        user.setProfile(profile);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }
    
    public static class PurchaseTransaction {
        /**
         * Every transaction carries this product id, since neither constructor changes it.
         */
        @SerializedName("product_id")
        public String productId ="subscription.premium.v1";

        @SerializedName("order_id")
        public String orderId;
        
        @SerializedName("offer_pid")
        public String offerPid;
        
        @SerializedName("platform")
        public String platform;
        
        @SerializedName("purchase_transaction")
        public String purchaseTransaction;

        public PurchaseTransaction(String orderId, String token) {
            this.orderId = orderId;
            this.offerPid = PREMIUM_OFFER;
            this.platform = ANDROID_PLATFORME;
            this.purchaseTransaction = token;
        }
        
        /**
         * Takes the order id and purchase token from the billing details; otherwise the body
         * matches the two-string form.
         */
        public PurchaseTransaction(TransactionDetails transactionDetails) {
            this.orderId = transactionDetails.orderId;
            this.offerPid = PREMIUM_OFFER;
            this.platform = ANDROID_PLATFORME;
            this.purchaseTransaction = transactionDetails.purchaseToken;
        }
    }
    
    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }

    /**
     * Failure event.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Main constructor.
         *
         * @param requestCounter
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#requestCounter}
         * @param error
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#error}
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

}
