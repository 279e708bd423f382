/*
 * Inflates a tooltip view into a non-focusable popup and drops it below the anchor.
 */
package ui

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.handlers.ToolClickListener
import ixvelio.app.remove.R

/**
 * One-time hints shown next to a view.
 */
object Tooltips {
    /**
     * Shows the tooltip below anchor, aligned by horizontalGravity and verticalGravity
     * (android.view.Gravity values). A tap on it dismisses it.
     */
    fun show(activity: Activity, anchor: View, horizontalGravity: Int, verticalGravity: Int) {
        // Inflated without a parent, so the popup's wrap-content size decides the view's size.
        val view = activity.layoutInflater.inflate(R.layout.view_tooltip, null, false) as TextView
        // Not focusable, so the rest of the screen keeps receiving input while the tooltip shows.
        val popup = PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false)
        view.setOnClickListener(ToolClickListener(popup, 3))
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor, 0, 0, horizontalGravity or verticalGravity)
    }
}
