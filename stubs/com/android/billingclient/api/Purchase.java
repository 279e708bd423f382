// Stand-in for Play Billing (com.android.billingclient.api.Purchase), which is not served here at a
// version with ProductDetails. The stand-in holds no purchase of its own: only a test's call to
// BillingClient.recordPurchase makes one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Purchase {
    private final List<String> products;
    final String productType;
    private final String purchaseToken;
    private final boolean acknowledged;

    /**
     * The real Purchase is parsed from its JSON and signature and has getters such as
     * getOriginalJson, which this one lacks, and it keeps no product type field.
     */
    Purchase(List<String> products, String productType, String purchaseToken, boolean acknowledged) {
        this.products = new ArrayList<>(products);
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** A recorded purchase is always paid: PurchaseState.PURCHASED. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** Like the real class, two purchases are equal when they say the same thing. */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Purchase)) return false;
        Purchase that = (Purchase) other;
        return acknowledged == that.acknowledged && products.equals(that.products)
                && Objects.equals(productType, that.productType)
                && Objects.equals(purchaseToken, that.purchaseToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(products, productType, purchaseToken, acknowledged);
    }

    @Override
    public String toString() {
        return "Purchase{products=" + products + ", purchaseToken='" + purchaseToken
                + "', acknowledged=" + acknowledged + "}";
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
