// Stand-in for Play Billing's billing-ktx (com.android.billingclient.api.PurchasesResult), which is
// not served here: the answer of queryPurchasesAsync.
package com.android.billingclient.api

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)
