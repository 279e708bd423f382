/*
 * A config record in which every field may be null, so readers must handle absent values.
 * isSubscription and isInApp compare productType exactly and case-sensitively: "subs" makes only
 * isSubscription true, "inapp" only isInApp, and null or any other value, such as "SUBS", makes
 * both false.
 */
package ixvelio.app.remove.data

/**
 * One premium plan of the app's plan config (remote config key "premium_plans"). The list order is
 * the order the plans are shown in. Prices and names are the app's own: the billing client only
 * tells which of these products the store offers.
 */
data class PremiumPlan(
    val productId: String?,
    /** Shown name of the plan, e.g. "Yearly". */
    val name: String?,
    /** "subs" for a subscription, "inapp" for a one-time (lifetime) purchase. */
    val productType: String?,
    /** Marks the recommended plans, which are pre-selected and badged. */
    val isBest: Boolean?,
    /** Price of the whole billing period (or of the one-time purchase), e.g. 29.99. */
    val price: Double?,
    /** Price before the discount; a plan without it has no discount. */
    val originalPrice: Double?,
    /** ISO 4217 code of the prices, e.g. "USD". */
    val currencyCode: String?,
    /** ISO-8601 billing period of a subscription, e.g. "P1W", "P3M", "P1Y". */
    val billingPeriod: String?,
    /** ISO-8601 free trial period, e.g. "P3D"; none when null or empty. */
    val freeTrialPeriod: String?,
) {
    val isSubscription: Boolean
        get() = productType == "subs"

    val isInApp: Boolean
        get() = productType == "inapp"
}
