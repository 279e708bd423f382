package editor

import android.graphics.Bitmap
import ixvelio.app.remove.screen.editor.EditPhotoActivity

/**
 * Receives the photo editor's result for the remove-objects request started from [activity], and
 * ends the loading shown while the result was produced.
 */
class RemoveObjectsCallback(private val activity: EditPhotoActivity) : (Bitmap?) -> Unit {
    override fun invoke(result: Bitmap?) {
        activity.hideLoading()
    }
}
