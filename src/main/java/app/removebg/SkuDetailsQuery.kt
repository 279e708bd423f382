/*
 * Works like the product-details loader but with SKU details. It runs a subscription fetch and an
 * in-app fetch at the same time and drops null results. Each result list is sorted with
 * SkuDetailsRankComparator, and every SKU is paired with the remote-config plan whose productId
 * equals it.
 */
package app.removebg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import model.PlanDetails
import ixvelio.app.remove.repository.SubscriptionRepository

class SkuDetailsQuery(private val repository: SubscriptionRepository) {
    /**
     * Both fetches are children of the receiving scope, so a failure in either is rethrown by
     * awaitAll. Subscription results come before in-app results.
     */
    suspend fun CoroutineScope.querySkuDetails(): List<PlanDetails> {
        return listOf(
            async {
                // Plans lacking a productId are sent as empty strings.
                SubscriptionRepository.fetchProductDetails(
                    repository, "subs",
                    repository.remoteConfig.plans().orEmpty().filter { it.isSubscription }
                        .map { it.productId ?: "" }
                )
            },
            async {
                SubscriptionRepository.fetchProductDetails(
                    repository, "inapp",
                    repository.remoteConfig.plans().orEmpty().filter { it.isInApp }
                        .map { it.productId ?: "" }
                )
            }).awaitAll().filterNotNull().map { skuDetailsResult ->
            skuDetailsResult.skuDetailsList.orEmpty().sortedWith(SkuDetailsRankComparator(repository.remoteConfig.plans().orEmpty()))
        }.flatten().map { skuDetails ->
            PlanDetails(repository.remoteConfig.plans()?.find {
                // When no plan matches the sku, the plan is null. The product-details slot is
                // always null here.
                it.productId == skuDetails.sku
            }, null, skuDetails)
        }
    }
}
