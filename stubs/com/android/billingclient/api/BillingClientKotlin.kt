// Stand-in for Play Billing's billing-ktx (com.android.billingclient.api.BillingClientKotlinKt), which
// is not served here: the suspend forms of the client's queries, answered by the stand-in client.
package com.android.billingclient.api

/** Product details for each asked product: its id and type, nothing more. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val result = connectionResult()
    if (result.responseCode != BillingClient.BillingResponseCode.OK) return ProductDetailsResult(result, null)
    // Every asked id gets details, even one unknown to Play, while the real query leaves unknown
    // products out of the list.
    return ProductDetailsResult(result, params.productList.map { ProductDetails(it.productId, it.productType) })
}

/** SKU details for each asked SKU: its id and type, nothing more. */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val result = connectionResult()
    if (result.responseCode != BillingClient.BillingResponseCode.OK) return SkuDetailsResult(result, null)
    return SkuDetailsResult(result, params.skusList.map { SkuDetails(it, params.skuType) })
}

/** The purchases of the asked type that tests recorded. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val result = connectionResult()
    if (result.responseCode != BillingClient.BillingResponseCode.OK) return PurchasesResult(result, emptyList())
    return PurchasesResult(result, purchasesOfType(params.productType))
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    acknowledge(params.purchaseToken)
