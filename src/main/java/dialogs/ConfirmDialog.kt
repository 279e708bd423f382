/*
 * A DialogFragment holding a nullable callback; @JvmField lets Java code set onConfirm as a plain
 * field.
 */
package dialogs

import androidx.fragment.app.DialogFragment

/**
 * A dialog asking to confirm an action; [onConfirm] runs when it is confirmed.
 */
class ConfirmDialog : DialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    @JvmField
    var onConfirm: (() -> Unit)? = null
}
