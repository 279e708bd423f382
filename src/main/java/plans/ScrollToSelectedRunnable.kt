/*
 * Finds the selected plan's index and smooth-scrolls the outer scroll view so that row's top meets
 * the view's top. It does nothing when no plan is selected, the plan is not in the list, or the
 * row has no view laid out yet.
 */
package plans

import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/** Scrolls the premium screen so that the selected plan's row is at the top, once it is laid out. */
class ScrollToSelectedRunnable(private val activity: PremiumPlanActivity) : Runnable {
    override fun run() {
        val adapter = activity.adapter
        val position = adapter.plans.indexOf(adapter.selectedPlan)
        if (position < 0) return
        val binding = activity.binding
        val row = binding.rvSubscription.layoutManager?.findViewByPosition(position) ?: return
        binding.scrollView.smoothScrollTo(0, binding.rvSubscription.top + row.top)
    }
}
