/*
 * Filters only ACTION_DOWN. It builds the thumb's hit box and refuses the gesture when the touch
 * starts outside it; returning false then means the rest of that gesture is not delivered here.
 * Touches that start inside go to the normal seek bar handling.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that is moved only by dragging its thumb: a touch that starts elsewhere on the track
 * does not jump the progress there.
 */
class UnSeekableSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The bounds are copied so the changes below leave the drawable untouched. With no
            // thumb the box is empty, so every touch is refused.
            val thumbBounds = Rect(thumb?.bounds ?: Rect())
            // The thumb's bounds are relative to the padded track and shifted back by thumbOffset.
            // This moves them into view coordinates.
            thumbBounds.offset(paddingLeft - thumbOffset, paddingTop)
            // A finger is wider than the thumb drawable: half a thumb of slack on each side
            thumbBounds.inset(-thumbBounds.width() / 2, -thumbBounds.height() / 2)
            // A 40-by-40 thumb yields an 80-by-80 box centred on it.
            if (!thumbBounds.contains(event.x.toInt(), event.y.toInt())) {
                return false
            }
        }
        return super.onTouchEvent(event)
    }
}
