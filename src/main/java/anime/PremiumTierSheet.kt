/*
 * A dialog button with a label from a string resource. A click closes the dialog, when one is
 * given, and starts PremiumPlanActivity through its createIntent.
 */
package anime

import android.app.Activity
import android.app.Dialog
import app.ui.DialogButtonConfig
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Positive button of the rate-limit dialog: closes the dialog and opens the premium plans, whose
 * users are not held to the free rate limit.
 */
class PremiumTierSheet(private val activity: Activity) : DialogButtonConfig {
    override fun getLabel(): String = activity.getString(R.string.popup_error_rate_limit_premium)

    override fun onClick(dialog: Dialog?) {
        dialog?.dismiss()
        // Any Activity can be passed, since only getString and startActivity are used on it.
        activity.startActivity(PremiumPlanActivity.createIntent(activity, "anime_rate_limit"))
    }
}
