/*
 * Wraps one store product with its config plan. The id and the discount come from whichever of the
 * three is present, and none of them is required.
 */
package model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import ixvelio.app.remove.data.PremiumPlan
import kotlin.math.roundToInt

/**
 * A product the store offers, with its plan from the app's plan config (null when the config has
 * no plan with that id), as ProductDetailsQuery and SkuDetailsQuery pair them. Product details come
 * from the billing client, or SKU details where the client has no product details.
 */
class PlanDetails(
    val plan: PremiumPlan?,
    val productDetails: ProductDetails?,
    val skuDetails: SkuDetails?,
) {
    /**
     * Tries product details, then the SKU, then the plan, and gives an empty string when all three
     * are null.
     */
    val productId: String
        get() = productDetails?.productId ?: skuDetails?.sku ?: plan?.productId.orEmpty()

    /** True when the plan has a price before discount to compare with. */
    fun hasDiscount(): Boolean = plan?.price != null && (plan.originalPrice ?: 0.0) > 0.0

    /** How much cheaper than its original price the plan is, in whole percent; 0 without a discount. */
    fun discountPercent(): Int {
        val price = plan?.price ?: return 0
        val original = plan.originalPrice?.takeIf { it > 0.0 } ?: return 0
        // Example: an original of 10.0 and a price of 7.5 give 2.5 * 100 / 10 = 25. A price above
        // the original gives a negative percent.
        return ((original - price) * 100 / original).roundToInt()
    }
}
