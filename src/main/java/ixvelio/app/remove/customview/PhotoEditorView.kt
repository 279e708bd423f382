/*
 * Puts an ImageView with the photo under the drawing layer inflated by EditorCanvasHolder, and
 * turns the strokes on that layer into a mask the size of the photo. binding is set during init,
 * so isDrawingMode can be set any time after construction. requestResult yields a mask only after
 * setPhoto has run and at least one stroke exists.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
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

    /** The photo, fitted into the view; the drawing layer lies over it. */
    private val photoView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private var photo: Bitmap? = null

    /** Whether touches draw on the drawing layer. */
    var isDrawingMode: Boolean = false
        set(value) {
            field = value
            binding.drawingView.isEnabled = value
        }

    /** Whether a photo is shown, so that there is something to edit. */
    val isReady: Boolean
        get() = photo != null

    init {
        // The photo is added before the drawing layer is inflated, so it sits beneath it in
        // drawing order.
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        binding = EditorCanvasHolder.inflate(LayoutInflater.from(context), this)
    }

    /** Shows [bitmap]; the strokes drawn over the previous photo are dropped. */
    fun setPhoto(bitmap: Bitmap) {
        photo = bitmap
        photoView.setImageBitmap(bitmap)
        binding.drawingView.clear()
    }

    /**
     * Hands the strokes drawn over the photo to [callback] as a mask at the photo's size (the
     * stroked pixels opaque, the rest transparent), or null while no photo is shown or nothing is
     * drawn.
     */
    fun requestResult(callback: (Bitmap?) -> Unit) {
        val bitmap = photo
        val drawingView = binding.drawingView
        if (bitmap == null || drawingView.paths.isEmpty()) {
            callback(null)
            return
        }
        // The strokes are in view coordinates. Inverting the image matrix maps them back to bitmap
        // pixels, and the padding shift is applied first because the image matrix works inside the
        // padding. For example, FIT_CENTER showing a 2000-pixel-wide photo 1000 pixels wide scales
        // by 0.5, so the inverse doubles stroke coordinates and stroke widths.
        val toPhoto = Matrix()
        photoView.imageMatrix.invert(toPhoto)
        toPhoto.preTranslate(-photoView.paddingLeft.toFloat(), -photoView.paddingTop.toFloat())
        // ALPHA_8 keeps only alpha, so the colour of the default Paint does not matter and stroked
        // pixels come out opaque.
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(mask)
        canvas.concat(toPhoto)
        drawingView.drawPaths(canvas, Paint())
        callback(mask)
    }
}
