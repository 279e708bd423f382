package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The photo editor's tool bar. One tool at a time is selected; the brush tool has its own options.
 */
class EditToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    enum class Tool {
        NONE,
        BRUSH
    }

    @JvmField
    var selectedTool: Tool = Tool.NONE

    /** The brush's mode; 1 when the brush is picked. */
    @JvmField
    var brushMode: Int = 1

    /** Told with the selected tool after each change; NONE when the tool was turned off. */
    @JvmField
    var onToolSelected: ((Tool) -> Unit)? = null

    /** Told when the tool bar is tapped. */
    @JvmField
    var onClickCallback: (() -> Unit)? = null

    /** Puts the tools back to their unselected look. */
    fun resetTools() {
        updateToolButtons()
    }

    /** Shows the brush's options. */
    fun showBrushOptions() {
    }

    /** Marks the button of the selected tool. */
    fun updateToolButtons() {
        isSelected = selectedTool != Tool.NONE
    }
}
