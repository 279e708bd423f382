// Stand-in for Play Billing's billing-ktx (com.android.billingclient.api.SkuDetailsResult), which is
// not served here: the answer of querySkuDetails.
package com.android.billingclient.api

data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?
)
