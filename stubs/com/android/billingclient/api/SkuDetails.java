// Stand-in for Play Billing (com.android.billingclient.api.SkuDetails), which is not served here at
// a version with ProductDetails. It carries only the SKU and type the app asked for: the stand-in
// knows no prices or names (the app takes those from its own plan config).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    /**
     * The real SkuDetails is parsed from JSON, while this one takes a SKU and type.
     */
    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku='" + sku + "', type='" + type + "'}";
    }
}
