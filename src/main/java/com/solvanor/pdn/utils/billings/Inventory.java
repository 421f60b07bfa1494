package com.solvanor.pdn.utils.billings;

import java.util.HashMap;
import java.util.Map;

/**
 * Product details answered by an inventory query, by SKU.
 */
public class Inventory {

    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    void addSkuDetails(SkuDetails skuDetails) {
        mSkuMap.put(skuDetails.getSku(), skuDetails);
    }
}
