package com.solvanor.pdn.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.solvanor.pdn.host.Host;

import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Play billing service of a device, as a test plays it (there is no store here): subscriptions are
 * supported and the premium subscription is listed, but it answers unpaid - a purchase cannot be paid
 * and the user owns nothing - unless the test sets a paid subscription with {@link #paid}.
 */
final class PlayStore extends IInAppBillingService.Stub {

    static final String SKU = "subscription.premium.v1";
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    private final ArrayList<String> mOwned = new ArrayList<>();

    /** Puts the store's billing service on the device, where the app's helpers find and bind it. */
    static PlayStore install() {
        final PlayStore store = new PlayStore();
        final Intent bind = new Intent(BIND).setPackage("com.android.vending");
        final ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        final ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = name.getPackageName();
        info.serviceInfo.name = name.getClassName();
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(Host.app()).setComponentNameAndServiceForBindServiceForIntent(bind, name, store);
        // the host's device refuses this bind while it has no store
        shadowOf(ShadowInstrumentation.getInstrumentation()).getUnbindableActions().removeIf(BIND::equals);
        return store;
    }

    /** A test's paid answer: the user owns the premium subscription, bought under this order. */
    void paid(String orderId, String token) {
        mOwned.add("{\"orderId\":\"" + orderId + "\",\"packageName\":\"com.solvanor.pdn\",\"productId\":\"" + SKU
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\""
                + token + "\",\"autoRenewing\":true}");
    }

    @Override public int isBillingSupported(int v, String p, String t) { return OK; }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        final ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            if (SKU.equals(sku)) {
                details.add("{\"productId\":\"" + SKU + "\",\"type\":\"subs\",\"price\":\"2,00 EUR\","
                        + "\"title\":\"Premium\",\"description\":\"50 Go for your documents\"}");
            }
        }
        final Bundle answer = code(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** The purchase cannot be paid. */
    @Override public Bundle getBuyIntent(int v, String p, String s, String t, String d) { return code(BILLING_UNAVAILABLE); }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        final Bundle answer = code(OK);
        final boolean subs = "subs".equals(type);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", subs ? new ArrayList<>(mOwned) : new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    // the calls the app makes nowhere: unpaid as well
    @Override public int consumePurchase(int v, String p, String t) { return BILLING_UNAVAILABLE; }
    @Override public int stub(int v, String p, String t) { return OK; }
    @Override public Bundle getBuyIntentToReplaceSkus(int v, String p, List<String> o, String s, String t, String d) { return code(BILLING_UNAVAILABLE); }
    @Override public Bundle getBuyIntentExtraParams(int v, String p, String s, String t, String d, Bundle e) { return code(BILLING_UNAVAILABLE); }
    @Override public Bundle getPurchaseHistory(int v, String p, String t, String c, Bundle e) { return getPurchases(v, p, t, c); }
    @Override public int isBillingSupportedExtraParams(int v, String p, String t, Bundle e) { return OK; }

    private static Bundle code(int code) {
        final Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
