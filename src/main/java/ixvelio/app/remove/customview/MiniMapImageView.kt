package ixvelio.app.remove.customview

import ak.r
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
import y4.n_2

class MiniMapImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: n_2

    init {
        LayoutInflater.from(context).inflate(R.layout.minimap_view, this)
        // A view missing from the layout fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val magnifierCardView = r.d(this, R.id.magnifierCardView) as CardView?
            ?: missingView(R.id.magnifierCardView)
        val magnifierView = r.d(this, R.id.magnifierView) as MagnifierView?
            ?: missingView(R.id.magnifierView)
        binding = n_2(this, magnifierCardView, magnifierView, 4)
    }

    /**
     * The card's area plus an offset, measured from the top-left corner; it is recomputed on each
     * read, so it follows the card's current size.
     */
    private val leftPositionRect: RectF
        get() {
            val offset = resources.getDimensionPixelOffset(R.dimen.minimap_offset).toFloat()
            return RectF().apply {
                left = 0f
                top = 0f
                right = offset + (binding.C as CardView).width
                bottom = offset + (binding.C as CardView).height
            }
        }


    fun updateMagnifier(view: View?, x: Float, y: Float, viewPortScale: Float, isRemovedMode: Boolean) {
        this.isVisible = true
        // A touch inside the card's area moves the card to the END side, away from the touch
        // point; any other touch puts it back at START.
        if (leftPositionRect.contains(x, y)) {
            val cardView = binding.C as CardView
            cardView.layoutParams = (cardView.layoutParams as LayoutParams).apply {
                gravity = Gravity.END
            }
        } else {
            val cardView = binding.C as CardView
            cardView.layoutParams = (cardView.layoutParams as LayoutParams).apply {
                gravity = Gravity.START
            }
        }
        (binding.D as MagnifierView).apply {
            targetView = view
            posX = x
            posY = y
            scale = viewPortScale
            drawSelectedMask = isRemovedMode
            // Redraws with the new target, position, scale and mask flag.
            invalidate()
        }
    }

}
