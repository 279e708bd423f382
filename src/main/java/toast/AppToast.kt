/*
 * Builds a text view from a Builder's settings and adds it at the top of the given parent. It is
 * removed either after the set number of seconds or on a tap, and the matching tracking event is
 * logged each time.
 */
package toast

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import ixvelio.app.remove.R
import tracking.TrackingEvent

/**
 * A message with an icon shown at the top of a window's content for a few seconds; a tap closes it
 * sooner. Each tracking event that is set is logged when the toast shows, closes by itself or is
 * closed by the tap.
 */
class AppToast private constructor(private val builder: Builder) {

    class Builder {
        /**
         * Seconds before the toast removes itself; setDuration does the same as assigning this
         * field.
         */
        var seconds = 2
        var message: String = ""
        @DrawableRes
        var icon = 0
        var launchTracking: TrackingEvent? = null
        var autoDismissTracking: TrackingEvent? = null
        var closeTracking: TrackingEvent? = null

        fun setDuration(seconds: Int) {
            this.seconds = seconds
        }

        fun build() = AppToast(this)
    }

    fun show(activity: Activity, parent: ViewGroup) {
        // One dimension serves as the outer margin, the inner padding and the gap between the icon
        // and the text.
        val margin = activity.resources.getDimensionPixelSize(R.dimen.margin_2)
        val toast = TextView(activity).apply {
            text = builder.message
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = margin
            setPadding(margin, margin, margin, margin)
            setBackgroundColor(0xEE333333.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            setCompoundDrawablesRelativeWithIntrinsicBounds(builder.icon, 0, 0, 0)
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ).apply { setMargins(margin, margin, margin, margin) }
        parent.addView(toast, params)
        builder.launchTracking?.log()
        val handler = Handler(Looper.getMainLooper())
        val autoDismiss = Runnable {
            // Skips the removal and the log when the toast has already left its parent, e.g.
            // because the parent was cleared.
            if (toast.parent != null) {
                parent.removeView(toast)
                builder.autoDismissTracking?.log()
            }
        }
        // The multiplication is done as Long so the delay in milliseconds cannot overflow.
        handler.postDelayed(autoDismiss, builder.seconds * 1000L)
        toast.setOnClickListener {
            // Cancelling the pending removal keeps a tapped toast from also logging the
            // auto-dismiss event.
            handler.removeCallbacks(autoDismiss)
            parent.removeView(toast)
            builder.closeTracking?.log()
        }
    }
}
