/*
 * Acts as a function over the editor's optional mask, so it can be passed wherever a (Bitmap?) ->
 * Unit is expected. A null mask only hides the loading; any other mask goes to the view model's
 * removeObjects unchanged.
 */
package editor

import android.graphics.Bitmap
import ixvelio.app.remove.screen.editor.EditPhotoActivity

/**
 * Receives the photo editor's result for the remove-objects request started from [activity]: the
 * mask of the strokes drawn over the photo. The marked objects go to the server to be removed;
 * with nothing marked, the loading shown for the request just closes.
 */
class RemoveObjectsCallback(private val activity: EditPhotoActivity) : (Bitmap?) -> Unit {
    override fun invoke(result: Bitmap?) {
        if (result == null) {
            activity.hideLoading()
        } else {
            activity.viewModel.removeObjects(result)
        }
    }
}
