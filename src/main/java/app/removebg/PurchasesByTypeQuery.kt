/*
 * Fetches the purchases of one product type and returns the list only when the field a.a of the
 * result is 0. A CompletableDeferred is passed to the g listener. Each branch either reports an
 * early outcome through the listener with an empty list or schedules the request with h1, and the
 * run block then awaits the deferred.
 */
package app.removebg

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import ixvelio.app.remove.repository.SubscriptionRepository
import v5.b0_2
import v5.d_2
import v5.g
import v5.g0_2
import v5.p
import v5.y_2

class PurchasesByTypeQuery(private val productType: String?, private val repository: SubscriptionRepository) {
    suspend fun queryPurchasesByType(): List<*>? {
        // A null type throws IllegalArgumentException before any client work. An empty string
        // instead reaches the TextUtils check and is reported with g0_2.g.
        val type = productType ?: throw IllegalArgumentException("Product type must be set")
        // With no billing client, run is skipped, purchasesResult stays null, and the method
        // returns null.
        val purchasesResult = repository.billingClient?.run {
            val deferred = CompletableDeferred<p>()
            val listener = g(deferred)
            val client = this as d_2

            if (!client.j0()) {
                listener.a(g0_2.l, emptyList())
            } else if (TextUtils.isEmpty(type)) {
                listener.a(g0_2.g, emptyList())
            } else if (client.h1(b0_2(client, type, listener, 0), 30000L, y_2(listener, 0), client.d1()) == null) {
                // The request could not be scheduled; report the client's current state.
                listener.a(client.f1(), emptyList())
            }

            deferred.await()
        }

        // A missing list b and a nonzero a.a both map to null. For example, a.a of 0 with two
        // purchases in b returns those two.
        return if (purchasesResult?.b == null) {
            null
        } else if (purchasesResult.a.a != 0) {
            null
        } else {
            (purchasesResult.b)
        }
    }
}
