/*
 * Keeps a Google Play Billing connection for a lifecycle owner and publishes plans, purchases and
 * a loading flag through three state flows. onCreate calls connect, and when setup reports OK,
 * onBillingSetupFinished launches plan loading and a purchase restore in the repository's own
 * scope. Restored or newly bought purchases go through processPurchases, which acknowledges the
 * unacknowledged ones, stores the bought plan in shared preferences, restores again after any
 * acknowledgement and then emits the list. getDiscountPercent suspends on the plan flow and caches
 * its answer for the repository's life.
 */
package ixvelio.app.remove.repository

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.network.RestServerInterface as ApiCall
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import app.removebg.ProductDetailsQuery
import app.removebg.SkuDetailsQuery
import app.removebg.PremiumState as RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.PlanDetails
import timber.log.Timber
import util.orFalse

/**
 * Registered as both the client's purchase listener and its connection listener, so connect passes
 * this object to setListener and to startConnection.
 */
class SubscriptionRepository(
    private val context: Context,
    val remoteConfig: RemoteConfig,
    private val call: ApiCall
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The SupervisorJob keeps one failing launch, such as an acknowledgement, from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Null until the first processPurchases run; every emission converts a null input to an empty
     * list, so it is not null afterwards.
     */
    val purchasesFlow = MutableStateFlow<List<Purchase>?>(null)
    /**
     * Null until queryBillingPlans publishes; getDiscountPercent suspends on it until then.
     */
    val productDetailsFlow = MutableStateFlow<List<PlanDetails>?>(null)
    /**
     * True only while processPurchases is acknowledging at least one unacknowledged purchase.
     */
    val loadingFlow = MutableStateFlow(false)

    var billingClient: BillingClient? = null
    /**
     * Not reset after a successful connection, so at most five restarts happen over the
     * repository's life.
     */
    private var retryCount: Int = 0

    private suspend fun queryProductDetails(productType: String, productIds: List<String>): ProductDetailsResult? {
        // An empty id list returns an empty result without calling the client; a null client
        // yields null instead. Unlike queryPurchases, there is no readiness check here.
        if (productIds.isEmpty()) return ProductDetailsResult(BillingResult(), emptyList())
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        productIds.forEach { item ->
            val product = QueryProductDetailsParams.Product.newBuilder().apply {
                setProductId(item)
                setProductType(productType)
            }.build()
            productList.add(product)
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().apply {
            setProductList(productList)
        }.build()
        return withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(queryProductDetailsParams)
        }
    }

    private suspend fun queryPurchases(productType: String): PurchasesResult? {
        // Returns null after starting a connection; callers treat null as "later", since a
        // successful setup runs restorePurchases again.
        if (!isConnected()) {
            connect()
            return null
        }
        return withContext(Dispatchers.IO) {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build()
            )
        }
    }

    private suspend fun fetchProductDetails(
        productType: String,
        productIds: List<String>
    ): SkuDetailsResult? {
        // Same empty-list shortcut as queryProductDetails.
        if (productIds.isEmpty()) return SkuDetailsResult(BillingResult(), emptyList())
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setType(productType)
            .setSkusList(productIds)
            .build()
        // This query runs on the main dispatcher, while the other client calls use IO.
        return withContext(Dispatchers.Main) {
            billingClient?.querySkuDetails(skuDetailsParams)
        }
    }

    suspend fun restorePurchases() {
        coroutineScope {
            // If either query yields null, the restore ends with nothing processed. Otherwise both
            // lists are joined, so one subscription plus one lifetime purchase becomes a two-item
            // list, and join waits until acknowledgement and emission finish.
            val inApp = queryPurchases(BillingClient.ProductType.INAPP) ?: return@coroutineScope
            queryPurchases(BillingClient.ProductType.SUBS)?.let { processPurchases(it.purchasesList + inApp.purchasesList).join() }
        }
    }

    private suspend fun queryPurchasesAck(purchaseToken: String): Boolean {
        return withContext(Dispatchers.IO) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            // True only if the client exists and the acknowledgement returns response code 0 (OK).
            billingClient?.acknowledgePurchase(params)?.responseCode == 0
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        connect()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A client that is still connecting is not released here.
        if (isConnected()) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only response code 0 starts work; plan loading and restoring then run concurrently.
        if (billingResult.responseCode == 0) {
            scope.launch {
                queryBillingPlans()
            }
            scope.launch {
                restorePurchases()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Restarts the same client rather than building a new one.
        if (retryCount < 5) {
            billingClient?.startConnection(this)
            retryCount++
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == 0) {
            // A successful update with null purchases still emits an empty list.
            processPurchases(purchases)
        } else {
            Timber.e(
                Throwable("onPurchasesUpdated: ${billingResult.responseCode} -- ${billingResult.debugMessage}")
            )
        }
    }

    suspend fun getDiscountPercent(): Int {
        // -1 means "not computed", so a cached 0 is returned as a real answer.
        if (cachedDiscountPercent != -1) return cachedDiscountPercent
        val productIds = RemoteConfig.getPremiumPlans().orEmpty().map { it.productId.orEmpty() }
        val planDetails: List<PlanDetails>?
        if (productIds.none { it.isNotEmpty() }) {
            planDetails = null
            cachedDiscountPercent = 0
        } else planDetails = productDetailsFlow.filterNotNull().first()
        if (planDetails != null) {
            // Takes the largest discount among discounted plans, clamped at zero: discounts of 20
            // and 35 give 35, and no discounted plan gives 0.
            cachedDiscountPercent = planDetails.filter { it.hasDiscount() }.maxOfOrNull {
                it.discountPercent()
            }?.coerceAtLeast(0) ?: 0
        } else cachedDiscountPercent = 0
        return cachedDiscountPercent
    }

    private var cachedDiscountPercent: Int = -1

    fun processPurchases(purchases: List<Purchase>?): Job {
        // A null list, or one equal to the current value, skips acknowledgement and only emits.
        if (purchases == null || purchases == purchasesFlow.value) {
            return scope.launch {
                purchasesFlow.emit(purchases ?: emptyList())
            }
        }
        return scope.launch {
            val existPurchases =
                purchases.isNotEmpty() && purchases.any { !it.isAcknowledged }
            loadingFlow.value = existPurchases
            val pendingPurchases =
                purchases.filter { !it.isAcknowledged }
            var needRestore = false
            // Acknowledgements run one after another inside this coroutine.
            pendingPurchases.forEach {
                val token = it.purchaseToken
                val result = queryPurchasesAck(token)
                if (result) {
                    needRestore = true
                    // The purchase's first product id is matched against the remote plans; with no
                    // products it becomes an empty string.
                    val gpa =
                        it.products.firstOrNull()
                            .orEmpty()
                    if ("PROD" == "PROD") {
                        // The preferences write runs in its own coroutine and is not awaited
                        // before the list is emitted.
                        scope.launch(Dispatchers.IO) {
                            // The current plan the premium screen names: its name, and whether it
                            // is the in-app (lifetime) product.
                            val plan = remoteConfig.plans().orEmpty().firstOrNull { it.productId == gpa }
                            context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                                .putString("SUBSCRIPTION_TYPE", plan?.name)
                                .putBoolean("IS_LIFETIME", plan?.isInApp == true)
                                .apply()
                        }
                    }
                }
            }
            // After an acknowledgement, the store is queried again; that nested restore waits for
            // its own processPurchases run before this one continues.
            if (needRestore) {
                restorePurchases()
            }
            loadingFlow.value = false
            // The list emitted here is the one this call received, not the restored one.
            purchasesFlow.emit(purchases)
        }
    }

    fun connect() {
        // A client is built when none exists or its connection state is 3; otherwise the existing
        // one is reused.
        if (billingClient == null || billingClient?.connectionState == 3) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
        // The outcome arrives through onBillingSetupFinished or onBillingServiceDisconnected.
        if (billingClient?.isReady.orFalse() != true) {
            billingClient?.startConnection(this)
        }
    }

    fun isConnected(): Boolean {
        return billingClient != null && billingClient?.isReady.orFalse() == true
    }

    suspend fun queryBillingPlans() {
        // Returns after connecting, because a successful setup calls this method again.
        if (!isConnected()) {
            connect()
            return
        }
        // Fall back to SKU details when product details are not supported.
        val result = billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        // Response code 0 selects the product-details helper; any other code, or a null client,
        // selects the SKU-details helper.
        val productDetails = if (result != null && result.responseCode == 0) {
            coroutineScope {
                with(ProductDetailsQuery(this@SubscriptionRepository)) { queryProductDetails() }
            }
        } else {
            coroutineScope {
                with(SkuDetailsQuery(this@SubscriptionRepository)) { querySkuDetails() }
            }
        }
        // Replaces the value wholesale, which releases a waiting getDiscountPercent once it is
        // non-null.
        productDetailsFlow.update { productDetails }
    }

    companion object {
        /** The repository's own product queries, for ProductDetailsQuery and SkuDetailsQuery. */
        suspend fun queryProductDetails(repository: SubscriptionRepository, productType: String, productIds: List<String>) =
            repository.queryProductDetails(productType, productIds)

        suspend fun fetchProductDetails(repository: SubscriptionRepository, productType: String, productIds: List<String>) =
            repository.fetchProductDetails(productType, productIds)
    }
}
