package billing

/**
 * One row of the premium plan list, with the texts and periods the plan screen shows. Periods are
 * ISO-8601 ("P1W", "P1M", "P1Y"), formatted by utils.PeriodFormatter; prices are already formatted
 * in the plan's currency.
 */
data class PlanItem(
    val productId: String,
    /** The plan's name, e.g. "Yearly". */
    val trialLabel: String,
    /** The price of the whole billing period, or of the one-time purchase. */
    val displayPrice: String,
    /** The price of one unit period, e.g. "$3.33" for a plan of three months at "$9.99". */
    val periodUnit: String,
    /** The unit period that periodUnit is the price of, e.g. "P1M". */
    val price: String,
    /** The unit period that the billing period counts, e.g. "P1M" for "P3M". */
    val unitPrice: String,
    /** How many unit periods one billing period has, e.g. 3 for "P3M". */
    val periodCount: Int,
    val hasTrial: Boolean,
    /** The free trial's period; empty without a trial. */
    val trialPeriod: String,
    val hasSubscription: Boolean,
    /** A one-time purchase that never expires. */
    val isLifetime: Boolean,
)
