// Stand-in for Play Billing (com.android.billingclient.api.ProductDetails), which is not served here
// at a version with ProductDetails. It carries only the product id and type the app asked for: the
// stand-in knows no prices or names (the app takes those from its own plan config).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }
}
