/*
 * Sends one product-details request through the repository's billing client and suspends until a
 * result arrives. A CompletableDeferred is handed to the f_2 listener. Each branch below either
 * passes an early outcome to that listener or schedules the request with h1. The method then
 * awaits the deferred.
 */
package app.removebg

import kotlinx.coroutines.CompletableDeferred
import ixvelio.app.remove.repository.SubscriptionRepository
import v5.b0_2
import v5.d_2
import v5.f_2
import v5.g0_2
import v5.n_2
import v5.o0_2
import v5.r

class ProductDetailsByTypeQuery(
    private val repository: SubscriptionRepository,
    private val params: r
) {
    suspend fun queryProductDetailsByType(): n_2? {
        // With no billing client, the method returns null at once and nothing is scheduled.
        val billingClient = repository.billingClient ?: return null
        val deferred = CompletableDeferred<n_2>()

        val listener = f_2(deferred)
        val client = billingClient as d_2

        // The checks run in order, and the first failing one reports its own g0_2 value with an
        // empty list.
        if (!client.j0()) {
            listener.a(
                g0_2.l,
                mutableListOf()
            )
        } else if (!client.T) {
            listener.a(g0_2.t, mutableListOf())
        } else if (client.h1(
                b0_2(
                    client, params,
                    listener, 1
                ), 30000L,
                o0_2(
                    listener,
                    0
                ), client.d1()
            ) == null
        ) {
            // The request could not be scheduled; report the client's current state.
            listener.a(client.f1(), mutableListOf())
        }
        // Suspends until the deferred given to f_2 is completed.
        return deferred.await()
    }
}
