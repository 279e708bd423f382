/*
 * Turns the repository's product details into PlanItem rows and moves purchaseState through
 * loading, buying and restoring. refresh() asks for plans and goes from Loading to Fetched once
 * details arrive. purchase() records purchasingProductId and opens the billing flow, and the
 * collector started in init turns that into Purchased when the purchases flow reports the product
 * paid. restorePurchases() picks Purchased or Fetched from PremiumState after the repository's
 * restore returns. purchase() reads the details' current value, so it does nothing before plans
 * are loaded.
 */
package plans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import app.removebg.PremiumState
import billing.PlanItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.PlanDetails
import processing.ImageProcessor
import utils.PeriodFormatter

/**
 * The premium screen's plans and purchase, over the SubscriptionRepository: the plans the store
 * offers, priced from the app's plan config, and the state of loading and buying them.
 */
class PremiumPlanViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * What the screen shows about the user's own subscription: status 1 without premium, 2 with
     * it; the subscription type; whether it is a lifetime purchase.
     */
    data class SubscriptionState(
        val status: Int,
        val subscriptionType: String,
        val isLifetime: Boolean = false,
    )

    val uiState = MutableLiveData<SubscriptionState>()

    /**
     * Starts at Loading, so the screen shows loading until a load or restore sets another state.
     */
    private val mutablePurchaseState = MutableStateFlow(PurchaseState.Loading)
    val purchaseState: StateFlow<PurchaseState> = mutablePurchaseState

    /** The offered plans, in the order the repository loaded them. */
    val plans: Flow<List<PlanItem>> =
        subscriptionRepository.productDetailsFlow.filterNotNull().map { details -> details.map(::toPlanItem) }

    /** The product whose purchase flow is open, until the store reports it paid. */
    private var purchasingProductId: String? = null

    init {
        viewModelScope.launch {
            // Runs for the view model's lifetime. An update is ignored unless a purchase flow is
            // open. A matching product in PURCHASED state clears the pending id, so later updates
            // do not emit Purchased again; a pending purchase keeps it waiting.
            subscriptionRepository.purchasesFlow.filterNotNull().collect { purchases ->
                val productId = purchasingProductId ?: return@collect
                if (purchases.any { productId in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    purchasingProductId = null
                    mutablePurchaseState.value = PurchaseState.Purchased
                }
            }
        }
    }

    /** Loads the plans again; the state is Loading until the repository has them. */
    fun refresh() {
        viewModelScope.launch {
            mutablePurchaseState.value = PurchaseState.Loading
            subscriptionRepository.queryBillingPlans()
            // Suspends until non-null details are published; details already there from an earlier
            // load satisfy it at once.
            subscriptionRepository.productDetailsFlow.filterNotNull().first()
            mutablePurchaseState.value = PurchaseState.Fetched
        }
    }

    /**
     * Opens the store's purchase flow for the plan. A cancelled flow goes back to the plans, a
     * failed one to Balance; a started one waits for the store to report the purchase.
     */
    fun purchase(activity: Activity, productId: String) {
        // With no details yet, or an id not among them, it returns without changing state.
        val details = subscriptionRepository.productDetailsFlow.value?.find { it.productId == productId } ?: return
        val params = BillingFlowParams.newBuilder().apply {
            val productDetails = details.productDetails
            // New-style product details take precedence; otherwise SKU details are used, and with
            // neither the builder gets no product.
            if (productDetails != null) {
                setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                )
            } else {
                details.skuDetails?.let { setSkuDetails(it) }
            }
        }.build()
        // Set before launching, so a purchases update arriving during the flow is matched by the
        // collector in init.
        purchasingProductId = productId
        mutablePurchaseState.value = PurchaseState.Purchasing
        // A null billing client gives a null response code, which falls into the else branch and
        // ends in Balance.
        val result = subscriptionRepository.billingClient?.launchBillingFlow(activity, params)
        when (result?.responseCode) {
            // OK only means the flow opened; the state stays Purchasing until the collector sees
            // the product paid.
            BillingClient.BillingResponseCode.OK -> Unit
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchasingProductId = null
                mutablePurchaseState.value = PurchaseState.Fetched
            }
            else -> {
                purchasingProductId = null
                mutablePurchaseState.value = PurchaseState.Balance
            }
        }
    }

    /** Opens the store's page where the user manages this app's subscriptions. */
    fun manageSubscription(activity: Activity) {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Asks the store for the user's purchases again; Purchased when one of them is paid, else the
     * plans stay and a message says there was nothing to restore.
     */
    suspend fun restorePurchases() {
        mutablePurchaseState.value = PurchaseState.Loading
        subscriptionRepository.restorePurchases()
        // The outcome comes from PremiumState, read once the repository's restore has returned,
        // not from the restore call.
        if (PremiumState.isPremium()) {
            mutablePurchaseState.value = PurchaseState.Purchased
        } else {
            mutablePurchaseState.value = PurchaseState.Fetched
            Toast.makeText(context, R.string.premium_plan_restore_nothing, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps a product to a row from its plan config; a missing plan gives an empty name and trial,
     * a zero price and false flags. The per-period price divides the price by the count
     * PeriodFormatter.count returns: a price of 12.0 with a count of 12 gives 1.0, formatted in
     * the plan's currency.
     */
    private fun toPlanItem(details: PlanDetails): PlanItem {
        val plan = details.plan
        val billingPeriod = plan?.billingPeriod.orEmpty()
        val periodCount = PeriodFormatter.count(billingPeriod)
        val unit = PeriodFormatter.unit(billingPeriod)
        val price = plan?.price ?: 0.0
        // A non-empty free trial period alone sets hasTrial.
        val trialPeriod = plan?.freeTrialPeriod.orEmpty()
        return PlanItem(
            productId = details.productId,
            trialLabel = plan?.name.orEmpty(),
            displayPrice = formatPrice(price, plan?.currencyCode),
            periodUnit = formatPrice(price / periodCount, plan?.currencyCode),
            price = unit,
            unitPrice = unit,
            periodCount = periodCount,
            hasTrial = trialPeriod.isNotEmpty(),
            trialPeriod = trialPeriod,
            hasSubscription = plan?.isSubscription == true,
            isLifetime = plan?.isInApp == true,
        )
    }

    /**
     * Formats in the device's default locale. A currency code changes the symbol and fraction
     * digits, a null code keeps the locale's currency, and a code Currency.getInstance does not
     * recognise makes it throw.
     */
    private fun formatPrice(amount: Double, currencyCode: String?): String {
        val format = NumberFormat.getCurrencyInstance()
        currencyCode?.let { format.currency = Currency.getInstance(it) }
        return format.format(amount)
    }
}
