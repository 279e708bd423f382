// Stand-in for Play Billing's billing-ktx (com.android.billingclient.api.ProductDetailsResult), which
// is not served here: the answer of queryProductDetails.
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
