package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import java.util.Stack

/**
 * The photo editor's drawing layer. Strokes drawn so far are on [paths]; undone strokes wait on
 * [undonePaths], so undo and redo each move one stroke between the two stacks.
 */
class SnapDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    @JvmField
    val paths = Stack<Path>()

    @JvmField
    val undonePaths = Stack<Path>()

    /** Told after a stroke moved between [paths] and [undonePaths]. */
    @JvmField
    var onPathsChanged: (() -> Unit)? = null
}
