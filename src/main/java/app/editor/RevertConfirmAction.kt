/*
 * Delegates to the activity's view model, which must already exist when the button is pressed.
 */
package app.editor

import ixvelio.app.remove.screen.editor.EditPhotoActivity

/**
 * The revert popup's confirm button: every edit of the photo is dropped.
 */
class RevertConfirmAction(private val activity: EditPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.revert()
    }
}
