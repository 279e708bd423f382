// Stand-in for Play Billing (com.android.billingclient.api.PurchasesUpdatedListener), which is not
// served here at a version with ProductDetails.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
