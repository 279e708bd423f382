/*
 * Invoking it changes nothing, so closing the popup is the whole effect.
 */
package app.editor

import ixvelio.app.remove.screen.editor.EditPhotoActivity

/**
 * The revert popup's cancel button: the edits stay and the popup closes.
 */
class RevertCancelAction(@Suppress("unused") private val activity: EditPhotoActivity) : () -> Unit {
    override fun invoke() {
    }
}
