/*
 * Wraps the brush layer and forwards the editor's settings to it. It adds the magnifier on top of
 * the layer's touch handling and mirrors the stroke history into the editor fragment's view model
 * after every change. Undo, redo and restoreHistory move strokes inside the brush layer's two
 * stacks, then fire the same onPathsChanged hook that a finished stroke fires. This keeps the view
 * model's copy and the caller's listener in step. Saving runs on the lifecycle scope of the view
 * tree's owner.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.removebg.brush.brushBitmapCoroutine
import binding.BrushEditorBinding
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.screen.removebg.editor.BrushMode
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.util.Stack
import kotlinx.coroutines.launch

/**
 * The remove-background editor's canvas: the image and its cut-out, shown and edited by the brush
 * layer ([BrushEditorBinding.drawView]), on which the cut-out is erased or restored.
 */
class BrushEditorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val editor: BrushEditorBinding = BrushEditorBinding.inflate(LayoutInflater.from(context), this)

    private var miniMapView: MiniMapImageView? = null

    fun setInitialImageBitmap(bitmap: Bitmap) {
        editor.drawView.initialBitmap = bitmap
    }

    /** The cut-out the brush works on. */
    fun setMaskBitmap(bitmap: Bitmap) {
        editor.drawView.maskBitmap = bitmap
    }

    fun setBrushWidth(width: Int) {
        editor.drawView.brushWidth = width.toFloat()
    }

    fun setBrushMode(mode: BrushMode) {
        editor.drawView.brushMode = mode
    }

    /** While on, the original image is shown instead of the edit. */
    fun setPreviewMode(enabled: Boolean) {
        editor.drawView.isPreviewMode = enabled
    }

    /** The magnifier that follows the brush. */
    fun setMiniMapView(view: MiniMapImageView) {
        miniMapView = view
    }

    /**
     * While the finger brushes, the magnifier shows the area under it (twice as large, the brush
     * point marked while erasing); it hides when the finger lifts.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The brush layer returns false while there is no cut-out, while previewing, or before it
        // has a size, so the magnifier moves only for touches the layer takes.
        val brushing = super.dispatchTouchEvent(event)
        val drawView = editor.drawView
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> miniMapView?.isVisible = false
            else -> if (brushing) {
                miniMapView?.updateMagnifier(drawView, event.x, event.y, 1f, drawView.brushMode == BrushMode.ERASE)
            }
        }
        return brushing
    }

    /** [listener] is told after each change of the brush strokes. */
    fun setOnBrushChangeListener(listener: () -> Unit) {
        editor.drawView.onPathsChanged = { undo, redo ->
            // The editor's view model keeps copies of the strokes: they outlive this view and go
            // into its undo snapshots.
            val editorFragment = runCatching { FragmentManager.findFragment<RemoveBackgroundMainEditorFragment>(this) }
            editorFragment.getOrNull()?.mainViewModel?.let { viewModel ->
                viewModel.undoStack = Stack<BrushImageView.Stroke>().apply { addAll(undo) }
                viewModel.redoStack = Stack<BrushImageView.Stroke>().apply { addAll(redo) }
            }
            listener()
        }
    }

    /** Takes back the last stroke. */
    fun undo() {
        val drawView = editor.drawView
        // Example: drawn strokes [a, b, c] with nothing undone become [a, b] and [c]; a second
        // undo gives [a] and [c, b]. With nothing drawn, nothing happens and no listener is
        // called.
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
            // This takes the top of redoList, which is the stroke undone last: from [a] and [c,
            // b], redo gives [a, b] and [c].
            drawView.undoList.add(drawView.redoList.pop())
            drawView.invalidate()
            drawView.onPathsChanged?.invoke(drawView.undoList, drawView.redoList)
        }
    }

    /** Replaces the strokes with [undo] (drawn) and [redo] (taken back). */
    fun restoreHistory(undo: Stack<BrushImageView.Stroke>, redo: Stack<BrushImageView.Stroke>) {
        val drawView = editor.drawView
        // The layer's stacks are fixed fields, so their contents are swapped in place. Firing the
        // hook afterwards writes fresh copies back to the view model.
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
        // Without a lifecycle owner, the callback gets null at once, on the calling thread.
        val owner = findViewTreeLifecycleOwner() ?: return callback(null)
        owner.lifecycleScope.launch { editor.drawView.brushBitmapCoroutine(callback) }
    }
}
