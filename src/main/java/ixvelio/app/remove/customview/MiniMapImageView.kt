/*
 * Shows a magnifier card over the image and feeds it the point to magnify. Each updateMagnifier
 * call checks whether the point falls in the area the card covers at the start corner; if so the
 * card moves to the end side, otherwise back to the start. The MagnifierView then gets the target
 * view, point, scale and mode and is redrawn.
 */
package ixvelio.app.remove.customview

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.MinimapViewBinding

class MiniMapImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: MinimapViewBinding

    init {
        // Inflated with this as root, so the children are attached here and looked up directly on
        // this.
        LayoutInflater.from(context).inflate(R.layout.minimap_view, this)
        // A view missing from the layout fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val magnifierCardView = ViewBindings.findChildViewById(this, R.id.magnifierCardView) as CardView?
            ?: missingView(R.id.magnifierCardView)
        val magnifierView = ViewBindings.findChildViewById(this, R.id.magnifierView) as MagnifierView?
            ?: missingView(R.id.magnifierView)
        binding = MinimapViewBinding(this, magnifierCardView, magnifierView)
    }

    /**
     * Area from the top-left corner to the card's size plus minimap_offset: a 300x300 card with a
     * 16-px offset gives 0 to 316 on both axes. Recomputed on each read, so it follows the card's
     * current size.
     */
    private val leftPositionRect: RectF
        get() {
            val offset = resources.getDimensionPixelOffset(R.dimen.minimap_offset).toFloat()
            return RectF().apply {
                left = 0f
                top = 0f
                right = offset + binding.magnifierCardView.width
                bottom = offset + binding.magnifierCardView.height
            }
        }


    /**
     * Gravity is set on every call, so a point that leaves the rect moves the card back to the
     * start side.
     */
    fun updateMagnifier(view: View?, x: Float, y: Float, viewPortScale: Float, isRemovedMode: Boolean) {
        this.isVisible = true
        if (leftPositionRect.contains(x, y)) {
            val cardView = binding.magnifierCardView
            // Assigning layoutParams back requests a new layout, so the gravity change takes
            // effect.
            cardView.layoutParams = (cardView.layoutParams as LayoutParams).apply {
                gravity = Gravity.END
            }
        } else {
            val cardView = binding.magnifierCardView
            cardView.layoutParams = (cardView.layoutParams as LayoutParams).apply {
                gravity = Gravity.START
            }
        }
        binding.magnifierView.apply {
            targetView = view
            posX = x
            posY = y
            scale = viewPortScale
            drawSelectedMask = isRemovedMode
            invalidate()
        }
    }

}
