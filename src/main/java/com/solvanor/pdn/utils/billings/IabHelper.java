/*
 * Wraps the Play billing service for subscriptions in three steps. startSetup() binds the service
 * and reports through a listener, queryInventoryAsync() fetches SKU details on a worker thread and
 * hands them back on the main thread, and launchSubscriptionPurchaseFlow() opens the store screen
 * whose result must be passed to handleActivityResult(). Every step reads the bound service in
 * mService, and while it is null each call answers with a billing-unavailable result. A pending
 * purchase is tracked by a request code and listener pair, which handleActivityResult() consumes
 * once, and dispose() unbinds and clears all of this state.
 */
package com.solvanor.pdn.utils.billings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.solvanor.pdn.utils.PdnLog;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Helper around the Play in-app billing service (API 3) for subscriptions. The service is bound by
 * {@link #startSetup}; when it cannot be bound, setup fails with
 * {@link #BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE} and no purchase can be made. A purchase is
 * returned only when its signature matches the public key given at construction.
 */
public class IabHelper {

    /**
     * Response codes of the billing service that this helper tests or reports itself. Other codes
     * from the service are passed on unchanged.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /**
     * Codes this helper makes for its own failures. They are negative, so they never equal the
     * service codes listed above.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    private static final String LOG_TAG = IabHelper.class.getSimpleName();
    /**
     * Bind action and package of the store's billing service. setPackage makes the intent
     * explicit, so only that package can answer it.
     */
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";
    private static final String ITEM_TYPE_SUBS = "subs";
    /**
     * Billing API level sent on every call. Subscriptions are the only item type this helper uses.
     */
    private static final int API_VERSION = 3;

    /**
     * Keys of the bundles and intent extras in the billing API replies.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Main-thread handler, so the listener called from the worker thread in queryInventoryAsync()
     * runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set when the service connects and cleared on disconnect or dispose(). Every public call
     * checks it for null before using it.
     */
    private IInAppBillingService mService;
    /**
     * Kept so that dispose() can unbind. It is null when binding failed, and dispose() then skips
     * unbinding.
     */
    private ServiceConnection mServiceConn;

    /**
     * Describes the single purchase flow in progress. A new flow replaces the pair, and
     * handleActivityResult() clears the listener so each result is delivered only once.
     * mRequestCode starts at 0.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        // The application context is used for both bind and unbind, which must match, and no
        // Activity is held.
        mContext = context.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /**
     * Binds the billing service and checks that it supports subscriptions.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(VENDING_PACKAGE);
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Android delivers connection callbacks on the main thread, so the setup listener
                // is called there. asInterface gives null for a null binder.
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(unavailable());
                    return;
                }
                try {
                    // Setup succeeds only when the service reports that subscriptions are
                    // supported. Any other code reaches the listener unchanged.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS);
                    listener.onIabSetupFinished(new IabResult(response,
                            response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Subscriptions not available."));
                } catch (RemoteException e) {
                    PdnLog.e(LOG_TAG, e.getMessage(), e);
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };

        boolean bound = false;
        // Binding is tried only if some service answers the intent. If none does, or binding
        // throws or returns false, setup fails at once.
        List<?> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty()) {
            try {
                bound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
        }
        if (!bound) {
            // Dropping the connection keeps dispose() from unbinding one that was never bound.
            mServiceConn = null;
            listener.onIabSetupFinished(unavailable());
        }
    }

    /**
     * Queries, in the background, the store details of the given subscription SKUs. The listener
     * is called on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // A local copy, so a dispose() on the main thread while the worker runs cannot null the
        // reference mid-query.
        final IInAppBillingService service = mService;
        if (service == null) {
            listener.onQueryInventoryFinished(unavailable(), null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                // When there are no SKUs to query, the listener still gets success with an empty
                // inventory.
                if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                    try {
                        Bundle query = new Bundle();
                        query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<>(moreSkus));
                        Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS, query);
                        int response = getResponseCode(details);
                        List<String> list = details.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
                        // A non-OK code wins over any list. A missing list with code OK leaves the
                        // inventory empty.
                        if (response != BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Error refreshing inventory (querying prices of items).");
                        } else if (list != null) {
                            // A JSON error on one entry ends the loop. Entries already added stay
                            // in the inventory, while the result reports the bad response.
                            for (String json : list) {
                                inventory.addSkuDetails(new SkuDetails(json));
                            }
                        }
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                    } catch (JSONException e) {
                        result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                    }
                }
                final IabResult finalResult = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the store purchase screen for a subscription. The outcome comes back through
     * {@link #handleActivityResult}.
     */
    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener) {
        if (mService == null) {
            listener.onIabPurchaseFinished(unavailable(), null);
            return;
        }
        try {
            // The developer payload is empty. A RemoteException can only come from this call,
            // before the request code and listener are stored, so that catch has nothing to reset.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_SUBS, "");
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            // When the buy intent is missing, the getIntentSender() call below throws
            // NullPointerException, and the RuntimeException branch reports it as a send failure.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the store screen opens, because handleActivityResult() matches results
            // against this pair.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            // Clearing the listener keeps a later result from reaching it after the failure has
            // already been reported.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * @return true when the result belongs to the purchase flow started by this helper
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no flow is pending, are left for the
        // caller to handle.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before any callback, so each flow reports only once, even if the listener starts
        // another flow.
        mPurchaseListener = null;

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A reply without a response code counts as OK, as decided by getResponseCode().
        int response = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Success needs the activity result and the service code both OK, plus purchase data and a
        // signature that verify. Only then is a Purchase parsed and passed on.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || signature == null || !verify(purchaseData, signature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
                return true;
            }
            try {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        } else {
            // Example: resultCode OK with service code 7 passes 7 on. A result that is neither OK
            // nor canceled, with service code 0, is reported as BILLING_RESPONSE_RESULT_ERROR, so
            // it is never read as success.
            listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK ? BILLING_RESPONSE_RESULT_ERROR : response,
                    "Problem purchasing item."), null);
        }
        return true;
    }

    /**
     * Unbinds the billing service. The helper cannot be used afterwards.
     */
    public void dispose() {
        // unbindService throws IllegalArgumentException for a connection it does not know. The
        // exception is logged and cleanup goes on.
        if (mServiceConn != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
        }
        // With mService null, later calls answer billing unavailable instead of using the unbound
        // service.
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * The shared failure result for every call made while the service is not bound.
     */
    private static IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    private static int getResponseCode(Bundle bundle) {
        // A null bundle or a missing code is read as OK, and a Number is used as its int value.
        // Any other type gives IABHELPER_BAD_RESPONSE.
        Object code = bundle != null ? bundle.get(RESPONSE_CODE) : null;
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    /**
     * Checks the SHA1withRSA signature of the purchase data against the app's public key.
     */
    private boolean verify(String signedData, String signature) {
        try {
            // The key is decoded from Base64 on each call. Malformed Base64 throws
            // IllegalArgumentException and a bad key throws GeneralSecurityException, and either
            // makes verification return false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes() uses the platform default charset, and the signature bytes are also
            // decoded from Base64.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            return false;
        }
    }
}
