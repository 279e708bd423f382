/*
 * Switches the premium screen between its plan group and its purchased group on each subscription
 * state. Both visibilities are always set, so only one group shows.
 */
package observer

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import plans.PremiumPlanViewModel

/**
 * Shows the premium screen's plans to users without premium (status 1), and their subscription to
 * users with it (status 2).
 */
class PremiumSubscriptionObserver(private val activity: PremiumPlanActivity) :
    Observer<PremiumPlanViewModel.SubscriptionState> {

    override fun onChanged(state: PremiumPlanViewModel.SubscriptionState) {
        val binding = activity.binding
        // Only status 2 counts as premium; any other value shows the plans.
        val premium = state.status == 2
        binding.groupPlan.isVisible = !premium
        binding.groupPurchased.isVisible = premium
        // A lifetime purchase shows a fixed string; otherwise subscriptionType is shown as it
        // comes.
        binding.tvCurrentSubscription.text =
            if (state.isLifetime) activity.getString(R.string.premium_plan_current_lifetime) else state.subscriptionType
    }
}
