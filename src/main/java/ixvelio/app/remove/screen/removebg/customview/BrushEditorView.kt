package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.removebg.brush.brushBitmapCoroutine
import binding.BrushEditorBinding
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.screen.removebg.editor.BrushMode
import java.util.Stack
import kotlinx.coroutines.launch

/**
 * The remove-background editor's canvas: the image and its mask, with the brush layer
 * ([BrushEditorBinding.drawView]) on which the mask is erased or restored.
 */
class BrushEditorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val editor: BrushEditorBinding = BrushEditorBinding.inflate(LayoutInflater.from(context), this)

    private var initialBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private var brushWidth = 0
    private var brushMode = BrushMode.ERASE
    private var isPreviewMode = false
    private var miniMapView: MiniMapImageView? = null

    fun setInitialImageBitmap(bitmap: Bitmap) {
        initialBitmap = bitmap
        invalidate()
    }

    fun setMaskBitmap(bitmap: Bitmap) {
        maskBitmap = bitmap
        invalidate()
    }

    fun setBrushWidth(width: Int) {
        brushWidth = width
    }

    fun setBrushMode(mode: BrushMode) {
        brushMode = mode
    }

    /** While on, the original image is shown instead of the edit. */
    fun setPreviewMode(enabled: Boolean) {
        isPreviewMode = enabled
        invalidate()
    }

    /** The magnifier that follows the brush. */
    fun setMiniMapView(view: MiniMapImageView) {
        miniMapView = view
    }

    /** [listener] is told after each change of the brush strokes. */
    fun setOnBrushChangeListener(listener: () -> Unit) {
        editor.drawView.onPathsChanged = { _, _ -> listener() }
    }

    /** Takes back the last stroke. */
    fun undo() {
        val drawView = editor.drawView
        if (drawView.undoList.isNotEmpty()) {
            drawView.redoList.add(drawView.undoList.pop())
            drawView.invalidate()
            drawView.onPathsChanged?.invoke(drawView.undoList, drawView.redoList)
        }
    }

    /** Puts back the last stroke taken back. */
    fun redo() {
        val drawView = editor.drawView
        if (drawView.redoList.isNotEmpty()) {
            drawView.undoList.add(drawView.redoList.pop())
            drawView.invalidate()
            drawView.onPathsChanged?.invoke(drawView.undoList, drawView.redoList)
        }
    }

    /** Replaces the strokes with [undo] (drawn) and [redo] (taken back). */
    fun restoreHistory(undo: Stack<BrushImageView.Stroke>, redo: Stack<BrushImageView.Stroke>) {
        val drawView = editor.drawView
        drawView.undoList.clear()
        drawView.undoList.addAll(undo)
        drawView.redoList.clear()
        drawView.redoList.addAll(redo)
        drawView.invalidate()
        drawView.onPathsChanged?.invoke(drawView.undoList, drawView.redoList)
    }

    /**
     * Hands the edited image, at the size it is shown, to [callback]; null when there is none.
     */
    fun saveBitmap(callback: (Bitmap?) -> Unit) {
        val owner = findViewTreeLifecycleOwner() ?: return callback(null)
        owner.lifecycleScope.launch { editor.drawView.brushBitmapCoroutine(callback) }
    }
}
