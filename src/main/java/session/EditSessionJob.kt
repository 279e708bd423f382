/*
 * Runs the view model's redo synchronously when invoked and returns Unit as the result, so the
 * coroutine completes without ever suspending.
 */
package session

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body of the photo editor's redo (DialogClickListener2 launches it in the session's scope):
 * the last undone edit comes back.
 */
class EditSessionJob(
    private val viewModel: EditSessionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.redo()
        return Unit
    }
}
