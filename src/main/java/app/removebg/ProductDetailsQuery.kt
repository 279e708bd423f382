/*
 * Loads details for every configured plan by running a subscription query and an in-app query at
 * the same time, then merging the results into PlanDetails. Each query takes remote-config plans
 * filtered by kind. Null results are dropped, each list is sorted on its own, and the flattened
 * list pairs each product with its plan.
 */
package app.removebg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import model.PlanDetails
import ixvelio.app.remove.repository.SubscriptionRepository

class ProductDetailsQuery(private val repository: SubscriptionRepository) {
    /**
     * Both async calls are children of the receiving scope, so awaitAll rethrows if either one
     * fails.
     */
    suspend fun CoroutineScope.queryProductDetails(): List<PlanDetails> {
        // Subscriptions come before in-app products in the output, because sorting happens inside
        // each list before flatten. A plan without a productId adds an empty string to the id
        // list.
        return listOf(async {
            SubscriptionRepository.queryProductDetails(repository,
                "subs",
                repository.remoteConfig.plans().orEmpty().filter { it.isSubscription }
                    .map { it.productId ?: "" }
            )
        }, async {
            // Sorting ranks by PremiumState.plans() but matching uses remoteConfig.plans(). A
            // product with no matching plan gets a null plan.
            SubscriptionRepository.queryProductDetails(repository,
                "inapp",
                repository.remoteConfig.plans().orEmpty().filter { it.isInApp }
                    .map { it.productId ?: "" }
            )
        }).awaitAll().filterNotNull().map { productDetailsResult ->
            productDetailsResult.productDetailsList.orEmpty().sortedWith(
                PlanRankComparator(PremiumState.plans().orEmpty())
            )
        }.flatten().map { productDetails ->
            PlanDetails(repository.remoteConfig.plans()?.find { it.productId == productDetails.productId },
                productDetails, null)
        }
    }
}
