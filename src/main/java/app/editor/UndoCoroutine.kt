/*
 * Coroutine body written as a function of scope and continuation; invoke calls the view model's
 * undo directly and returns Unit, so the coroutine finishes without suspending.
 */
package app.editor

import kotlinx.coroutines.CoroutineScope
import session.EditSessionViewModel
import kotlin.coroutines.Continuation

/**
 * The body of the photo editor's undo (ClickDispatcher launches it in the session's scope): the
 * photo goes back to the one before the last edit.
 */
class UndoCoroutine(
    private val viewModel: EditSessionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Runs on whatever dispatcher the launching scope uses.
        viewModel.undo()
        return Unit
    }
}
