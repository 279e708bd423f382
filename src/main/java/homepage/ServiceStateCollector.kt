/*
 * A suspend lambda written as a class, so that Java can launch it. invoke returns at once, so the
 * coroutine that runs it completes immediately.
 */
package homepage

import ixvelio.app.remove.screen.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched in Home's lifecycle scope for the services grid. The grid is built once in
 * HomeActivity.onCreate from the remote config, so there is no further state to apply here.
 * completion is unused: the coroutine builder supplies its own.
 */
class ServiceStateCollector(
    @JvmField val activity: HomeActivity,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
