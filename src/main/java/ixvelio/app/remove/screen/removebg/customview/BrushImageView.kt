/*
 * Turns touches into strokes in image pixels and shows the cut-out with all drawn strokes applied.
 * A stroke grows in currentPath while the finger is down and is drawn live over a copy of the
 * rendered image. On lift, it goes onto undoList, redoList is cleared and onPathsChanged fires.
 * The rendered image is cached in brushBitmap and rebuilt only when the mask, the original or the
 * drawn strokes change. imageBounds, recomputed on a new mask or a new view size, maps between
 * view pixels and image pixels for both touch and drawing.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ixvelio.app.remove.screen.removebg.editor.BrushMode
import java.util.Stack

/**
 * The brush layer of the remove-background editor. Strokes drawn so far are on [undoList]; undone
 * strokes wait on [redoList], so undo and redo each move one stroke between the two stacks.
 *
 * It shows the cut-out ([maskBitmap]) with the strokes applied: an erase stroke clears the cut-out
 * along its path, a restore stroke paints the original image ([initialBitmap]) back. Strokes are
 * kept in image pixels, so they do not depend on the size the image is shown at.
 */
class BrushImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** One brush stroke: its path, its width, and whether it erased or restored. */
    class Stroke(val path: Path, val width: Float, val mode: BrushMode)

    @JvmField
    val undoList = Stack<Stroke>()

    @JvmField
    val redoList = Stack<Stroke>()

    /** Told with both stacks after a stroke moved between them. */
    @JvmField
    var onPathsChanged: ((Stack<Stroke>, Stack<Stroke>) -> Unit)? = null

    /** The original image: shown while previewing, painted back by the restore brush. */
    var initialBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The cut-out the strokes apply to. */
    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            updateImageBounds()
            invalidate()
        }

    /** The brush width in view pixels. */
    var brushWidth = 40f

    var brushMode = BrushMode.ERASE

    /** While on, the original image is shown instead of the edit and the brush is off. */
    var isPreviewMode = false
        set(value) {
            field = value
            invalidate()
        }

    private var currentPath: Path? = null
    private var rendered: Bitmap? = null
    private var renderedFrom: List<Any?> = emptyList()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** The image with the strokes applied, null before an image is set. */
    val brushBitmap: Bitmap?
        get() {
            val mask = maskBitmap ?: return null
            val from = listOf<Any?>(mask, initialBitmap) + undoList
            // Bitmaps and strokes compare by identity, so the cache holds while the same objects
            // stand in the same order. An undo shortens the list, so the next read renders again.
            rendered?.takeIf { from == renderedFrom }?.let { return it }
            rendered = applyStrokes(mask, initialBitmap, undoList)
            renderedFrom = from
            return rendered
        }

    /** Where the image is drawn in the view. */
    val imageBounds = RectF()

    private fun strokePaint(width: Float, mode: BrushMode) = strokePaint(width, mode, initialBitmap)

    companion object {
        /** A copy of [cutout] with [strokes] applied, in order; restore paints [initialBitmap] back. */
        @JvmStatic
        fun applyStrokes(cutout: Bitmap, initialBitmap: Bitmap?, strokes: List<Stroke>): Bitmap {
            // The cut-out itself stays untouched; the copy is mutable and ARGB_8888, so CLEAR can
            // leave transparent pixels.
            val result = cutout.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            strokes.forEach { canvas.drawPath(it.path, strokePaint(it.width, it.mode, initialBitmap)) }
            return result
        }

        private fun strokePaint(width: Float, mode: BrushMode, initialBitmap: Bitmap?) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = width
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            if (mode == BrushMode.ERASE) {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            } else {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                // The shader samples initialBitmap at the stroke's own coordinates, so restored
                // pixels line up only when it has the cut-out's pixel size.
                shader = initialBitmap?.let { BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
            }
        }
    }

    /** Fits the image into the view, centred. */
    private fun updateImageBounds() {
        val image = maskBitmap ?: return imageBounds.setEmpty()
        // Example: a 1080×1920 view and a 540×540 image give a scale of min(2, 3.56) = 2, with
        // left 0 and top 420, so the image spans 0..1080 across and 420..1500 down.
        val scale = minOf(width.toFloat() / image.width, height.toFloat() / image.height)
        val left = (width - image.width * scale) / 2
        val top = (height - image.height * scale) / 2
        imageBounds.set(left, top, left + image.width * scale, top + image.height * scale)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageBounds()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = (if (isPreviewMode) initialBitmap else brushBitmap) ?: return
        val path = currentPath
        if (path == null || isPreviewMode) {
            canvas.drawBitmap(image, null, imageBounds, bitmapPaint)
            return
        }
        // The stroke being drawn shows its effect at once.
        val live = image.copy(Bitmap.Config.ARGB_8888, true)
        val scale = imageBounds.width() / image.width
        Canvas(live).drawPath(path, strokePaint(brushWidth / scale, brushMode))
        canvas.drawBitmap(live, null, imageBounds, bitmapPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = maskBitmap
        // Returning false here declines the whole gesture, so no stroke starts.
        if (image == null || isPreviewMode || imageBounds.isEmpty) return false
        val scale = imageBounds.width() / image.width
        // With the bounds above, a touch at (540, 960) maps to the image point (270, 270), and a
        // 40-pixel brush becomes a 20-pixel stroke.
        val x = (event.x - imageBounds.left) / scale
        val y = (event.y - imageBounds.top) / scale
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> currentPath = Path().apply {
                moveTo(x, y)
                // The extra lineTo gives a tap without movement a visible round dot.
                lineTo(x, y)
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(x, y)
            // An UP that arrives without a DOWN on this view finds no path and adds nothing.
            MotionEvent.ACTION_UP -> currentPath?.let { path ->
                path.lineTo(x, y)
                currentPath = null
                // A new stroke starts a new branch of edits: what was undone cannot come back.
                undoList.add(Stroke(path, brushWidth / scale, brushMode))
                redoList.clear()
                onPathsChanged?.invoke(undoList, redoList)
            }
            // A cancelled stroke is dropped without touching the history.
            MotionEvent.ACTION_CANCEL -> currentPath = null
        }
        invalidate()
        return true
    }
}
