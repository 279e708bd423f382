/*
 * Inflates the editor's tool bar and wires its auto-AI button, brush button and brush-size slider.
 * The button clicks go to MixedClickListener and ToolClickListener with this view. The selection
 * itself lives in selectedTool: updateToolButtons and resetTools only redraw from it, so callers
 * set selectedTool first and then call them. The slider's value is taken as dp and reported in
 * pixels.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.handlers.MixedClickListener
import app.handlers.ToolClickListener
import com.google.android.material.slider.Slider
import ixvelio.app.remove.R

/**
 * The photo editor's tool bar: the auto-AI button and the brush. One tool at a time is selected;
 * the brush tool has its own options (the brush size).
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

    /** Told when the auto-AI button is tapped. */
    @JvmField
    var onClickCallback: (() -> Unit)? = null

    /** Told with the brush size the slider sets, in pixels. */
    var onBrushSizeChanged: ((Float) -> Unit)? = null

    private val autoAiButton: TextView
    private val brushButton: TextView
    private val brushSize: Slider

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_edit_tools, this, true)
        autoAiButton = ViewCompat.requireViewById(this, R.id.btnAutoAi)
        brushButton = ViewCompat.requireViewById(this, R.id.btnBrush)
        brushSize = ViewCompat.requireViewById(this, R.id.sliderBrushSize)
        autoAiButton.setOnClickListener(MixedClickListener(this, 1))
        brushButton.setOnClickListener(ToolClickListener(this, 1))
        // At density 2.75, a slider value of 20 is reported as 55 pixels. The listener only fires
        // on changes, so the slider's starting value is not reported until it moves.
        brushSize.addOnChangeListener { _, value, _ ->
            onBrushSizeChanged?.invoke(value * resources.displayMetrics.density)
        }
    }

    /** Puts the tools back to their unselected look. */
    fun resetTools() {
        // Hides the brush-size slider, which showBrushOptions shows again, and redraws the buttons
        // from selectedTool.
        brushSize.isVisible = false
        updateToolButtons()
    }

    /** Shows the brush's options. */
    fun showBrushOptions() {
        brushSize.isVisible = true
    }

    /** Marks the button of the selected tool. */
    fun updateToolButtons() {
        // Only the brush button has a selected look. NONE leaves it unselected.
        brushButton.isSelected = selectedTool == Tool.BRUSH
    }
}
