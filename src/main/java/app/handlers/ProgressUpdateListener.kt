/*
 * Passes each animation frame's value to a ProgressHolder when type is 0; for any other type it
 * slides a ProgressView's bar across the view's width.
 */
package app.handlers

import android.animation.ValueAnimator
import ixvelio.app.remove.customview.ProgressView

class ProgressUpdateListener(val target: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as ProgressHolder).updateProgress((animation.animatedValue as Float?))
            else -> {
                (target as ProgressView).apply {
                    val currentPosition = (animation.animatedValue as Float)
                    animatedFraction = currentPosition
                    // With a width of 200 and barWidthPercent 25, the bar is 50 px. At a fraction
                    // of 0.5 the offset is 75, so rect spans 75 to 125.
                    val barWidth = barWidthPercent.toFloat() * width / 100.0f
                    val offset = (width - barWidth) * animatedFraction
                    rect.set(offset, 0.0f, barWidth + offset, height.toFloat())
                    invalidate()
                }
            }
        }
    }
}
