/*
 * A function value taking a nullable bitmap; it reads the fragment's mainViewModel at each call
 * rather than holding the view model itself.
 */
package removebg

import android.graphics.Bitmap
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Receives the remove-background editor's image and saves it to the gallery; without an image
 * nothing is saved.
 */
class BackgroundResultCallback(private val fragment: RemoveBackgroundMainEditorFragment) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        bitmap?.let { fragment.mainViewModel.saveBitmapToGallery(it) }
    }
}
