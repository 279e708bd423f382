package session

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/**
 * The photo editor's session: its ids as reported to analytics and its edit history.
 */
class EditSessionViewModel : ViewModel() {

    /** The editing session's id, null before the session starts. */
    @JvmField
    var sessionId: String? = null

    /** The edited image's id, null before it is uploaded. */
    @JvmField
    var imageId: String? = null

    /** The edits that can be undone, oldest first. */
    @JvmField
    val history: MutableList<Any> = mutableListOf()

    /** The edits that can be redone, oldest first. */
    @JvmField
    val sessionItems: MutableList<Any> = mutableListOf()

    /** The undo that is running, if any. */
    @JvmField
    var undoJob: Job? = null

    /** Whether the photo has edits. */
    fun hasEdits(): Boolean = history.isNotEmpty()
}
