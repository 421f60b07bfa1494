package com.solvanor.pdn.utils.billings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase returned by the billing service, built from its signed JSON data once the signature
 * has been verified.
 */
public class Purchase {

    private final String mOrderId;
    private final String mSku;
    private final String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject object = new JSONObject(jsonPurchaseInfo);
        mOrderId = object.optString("orderId");
        mSku = object.optString("productId");
        mToken = object.optString("token", object.optString("purchaseToken"));
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
