// Stand-in for Play Billing (com.android.billingclient.api.BillingClientStateListener), which is not
// served here at a version with ProductDetails.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
