/*
 * Bridges the Play Billing callback into a StateFlow. Each onPurchasesUpdated call replaces the
 * held list, so collectors see only the latest update and never an accumulation of updates.
 */
package app.storage

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the latest purchases update Play Billing reports. One instance (AppModules.storage) is
 * registered in Koin both as Storage and as PurchasesUpdatedListener.
 */
class Storage : PurchasesUpdatedListener {

    /**
     * The purchases of the latest update (null before any, and when billing reported an error).
     */
    val purchases = MutableStateFlow<List<Purchase>?>(null)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // billingResult is not read: the stored value is exactly the list the callback passes,
        // null included.
        this.purchases.value = purchases
    }
}
