/*
 * Records finger strokes as Paths and draws them, together with the stroke in progress, in a
 * half-transparent red with round caps and joins. A stroke is built in current from ACTION_DOWN to
 * ACTION_UP and only then pushed onto paths, so onPathsChanged fires once per finished stroke, and
 * a cancelled gesture leaves nothing behind. Stroke widths are not stored per path, so changing
 * brushSize redraws every stroke at the new width. drawPaths lets another canvas, such as
 * PhotoEditorView's mask, replay the finished strokes.
 */
package ixvelio.app.remove.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Stack

/**
 * The photo editor's drawing layer. Strokes drawn so far are on [paths]; undone strokes wait on
 * [undonePaths], so undo and redo each move one stroke between the two stacks. While enabled, a
 * touch draws a stroke [brushSize] pixels wide; a new stroke drops the undone ones.
 */
class SnapDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    @JvmField
    val paths = Stack<Path>()

    @JvmField
    val undonePaths = Stack<Path>()

    /** Told after a stroke moved between [paths] and [undonePaths], or was drawn. */
    @JvmField
    var onPathsChanged: (() -> Unit)? = null

    /** The width of the strokes, in this view's pixels. */
    var brushSize: Float = 40 * resources.displayMetrics.density
        set(value) {
            field = value
            // The setter uses paint, which is declared below. The initializer above assigns the
            // field without calling the setter, so this line first runs after construction.
            paint.strokeWidth = value
            invalidate()
        }

    private var current: Path? = null

    private val paint = Paint().apply {
        color = Color.argb(128, 255, 64, 64)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Properties initialize in declaration order, so brushSize already holds its starting 40
        // dp in pixels here.
        strokeWidth = brushSize
    }

    init {
        // Touches are ignored until something enables the view, as PhotoEditorView's isDrawingMode
        // does.
        isEnabled = false
    }

    /** Draws [paths] on [canvas] with [strokePaint] at this view's brush size. */
    fun drawPaths(canvas: Canvas, strokePaint: Paint) {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeWidth = brushSize
        paths.forEach { canvas.drawPath(it, strokePaint) }
    }

    /** Drops every stroke, drawn or undone. */
    fun clear() {
        paths.clear()
        undonePaths.clear()
        current = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paths.forEach { canvas.drawPath(it, paint) }
        current?.let { canvas.drawPath(it, paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled leaves the whole gesture to the views below.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> current = Path().apply { moveTo(event.x, event.y) }
            // A MOVE with no DOWN before it finds current null and adds nothing.
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                // An UP with no stroke in progress, for example after a CANCEL, still consumes the
                // event but records nothing.
                val stroke = current ?: return true
                stroke.lineTo(event.x, event.y)
                current = null
                paths.push(stroke)
                // Once a new stroke exists, the undone strokes can no longer be redone in order,
                // so they are dropped.
                undonePaths.clear()
                onPathsChanged?.invoke()
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }
}
