package app.removebg.brush

import android.graphics.Bitmap
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import kotlinx.coroutines.Dispatchers

// Scales the brush bitmap to the view's bounds on a background dispatcher; passes null when there is none.
suspend fun BrushImageView.brushBitmapCoroutine(callback: (Bitmap?) -> Unit) {
    val bitmap = brushBitmap ?: return callback(null)
    // Bounds are truncated by toInt(), so a width of 99.7 scales to 99 pixels.
    withContext(Dispatchers.IO) {
        val scaledBitmap =
            Bitmap.createScaledBitmap(bitmap, imageBounds.width().toInt(), imageBounds.height().toInt(), false)
        // Runs on an IO dispatcher thread, not the caller's.
        callback(scaledBitmap)
    }
}
