package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ixvelio.app.remove.screen.removebg.editor.BrushMode
import java.util.Stack

/**
 * The brush layer of the remove-background editor. Strokes drawn so far are on [undoList]; undone
 * strokes wait on [redoList], so undo and redo each move one stroke between the two stacks.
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

    /** The image with the strokes applied, null before an image is set. */
    var brushBitmap: Bitmap? = null

    /** Where the image is drawn in the view. */
    val imageBounds = RectF()
}
