package ixvelio.app.remove.screen.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri

/**
 * The remove-background editor's state: the image and its mask (decoded, and their files), the
 * crop, the brush mode, and the last save ([isSaved] is a one-shot flag the screen clears).
 */
data class MainEditorUiModel(
    val initialBitmap: Bitmap? = null,
    val maskBitmap: Bitmap? = null,
    val cropRect: Rect? = null,
    val initialPath: String? = null,
    val maskPath: String? = null,
    val brushMode: BrushMode = BrushMode.ERASE,
    val isSaved: Boolean = false,
    val savedUri: Uri? = null,
)
