/*
 * A FrameLayout with no behaviour of its own. JvmOverloads gives Java and layout inflation the
 * one- and two-argument constructors.
 */
package overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view shown over a screen, closed through its close callback.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
