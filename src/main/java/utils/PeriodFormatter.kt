/*
 * Parses a single-unit period with one regex and turns it into a plural string resource, a count
 * or a one-unit period.
 */
package utils

import android.content.res.Resources
import ixvelio.app.remove.R

/**
 * Reads and formats ISO-8601 periods of one unit, as the billing periods and free trials of plans
 * come ("P3D", "P1W", "P3M", "P1Y"). Anything else formats as an empty string.
 */
object PeriodFormatter {
    /**
     * Takes only one number and one unit letter, so combined periods such as P1Y2M and lowercase
     * letters do not match.
     */
    private val PERIOD = Regex("P(\\d+)([DWMY])")

    /** E.g. "3 days" for "P3D", "year" for "P1Y" (a single unit is named without its count). */
    fun format(resources: Resources, period: String): String = formatWithCount(resources, period, 1)

    /** The period taken count times, e.g. "3 months" for ("P1M", 3). */
    fun formatWithCount(resources: Resources, period: String, count: Int): String {
        val match = PERIOD.matchEntire(period) ?: return ""
        // Example: ("P3D", 2) gives quantity 6 and the day plural.
        val quantity = match.groupValues[1].toInt() * count
        val plural = when (match.groupValues[2]) {
            "D" -> R.plurals.period_day
            "W" -> R.plurals.period_week
            "M" -> R.plurals.period_month
            else -> R.plurals.period_year
        }
        // The quantity picks the plural form and also fills the format argument.
        return resources.getQuantityString(plural, quantity, quantity)
    }

    /** How many units the period has, e.g. 3 for "P3M"; 1 for anything else. */
    fun count(period: String): Int = PERIOD.matchEntire(period)?.groupValues?.get(1)?.toInt() ?: 1

    /** One unit of the period, e.g. "P1M" for "P3M"; the period itself for anything else. */
    fun unit(period: String): String = PERIOD.matchEntire(period)?.let { "P1" + it.groupValues[2] } ?: period
}
