package com.solvanor.pdn.utils.billings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of a product, parsed from the JSON returned by the billing service.
 */
public class SkuDetails {

    private final String mSku;
    private final String mDescription;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        mSku = object.optString("productId");
        mDescription = object.optString("description");
    }

    public String getSku() {
        return mSku;
    }

    public String getDescription() {
        return mDescription;
    }
}
