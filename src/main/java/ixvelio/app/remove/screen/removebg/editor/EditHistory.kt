/*
 * Two stacks of whole-editor entries. Undo pops the entry to show from one stack and pushes the
 * current state onto the other, and redo does the reverse.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import java.util.Stack

/**
 * The editor's snapshots for undo and redo, each the last on its stack.
 */
class EditHistory {
    @JvmField
    val undoList = Stack<Entry>()

    @JvmField
    val redoList = Stack<Entry>()

    /**
     * One state of the editor: the image, its mask and crop, and the brush strokes that could be
     * undone and redone at that point.
     */
    class Entry(
        val initialBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val cropRect: Rect?,
        val undoStack: Stack<BrushImageView.Stroke>,
        val redoStack: Stack<BrushImageView.Stroke>,
    )
}
