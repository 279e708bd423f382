/*
 * A coroutine body written as a class, so that Java can pass it to a launcher. invoke collects
 * premiumState until the coroutine is cancelled.
 */
package homepage

import android.view.View
import ixvelio.app.remove.screen.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collected while Home is started: hides the Pro badge and the unlock-Pro banner for Premium
 * users and shows them otherwise. completion is unused: the coroutine builder supplies its own.
 */
class BannerStateCollector(
    @JvmField val activity: HomeActivity,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // premiumState is a StateFlow, so the current value is applied at once and every later
        // change after it. The !! throws if getPresenter returns null.
        activity.getPresenter()!!.premiumState.collect { premium ->
            val visibility = if (premium) View.GONE else View.VISIBLE
            activity.binding.ivProBadge.visibility = visibility
            activity.binding.ivUnlockProBanner.visibility = visibility
        }
    }
}
