package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import canvas.EditorCanvasHolder

/**
 * The photo editor's canvas: the photo with a drawing layer over it, on which the objects to remove
 * are marked.
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var binding: EditorCanvasHolder

    /** Whether touches draw on the drawing layer. */
    var isDrawingMode: Boolean = false

    /** Whether a photo is shown, so that there is something to edit. */
    var isReady: Boolean = false

    init {
        binding = EditorCanvasHolder.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Hands the editor as drawn (the photo with the marks over it) to [callback], or null while no
     * photo is shown.
     */
    fun requestResult(callback: (Bitmap?) -> Unit) {
        callback(if (isReady) drawToBitmap() else null)
    }
}
