/*
 * Holds the sheet's slide animation and a single close listener. Callers open the sheet through
 * the public animator and close it with hide. hide runs the closing animation and only when it
 * finishes makes the view GONE and calls the callback. setCallback replaces any earlier callback,
 * and null removes it.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import widgets.ToolsAnimator

/**
 * Home's tools sheet, laid out at the bottom of activity_home with its tool grid
 * (rvServicesBottomSheet) as a child. It is shown by HomeActivity through [animator] and slides
 * away again with [hide].
 */
class BottomSheetToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told when the sheet has closed. */
    fun interface Callback {
        fun onHidden()
    }

    @JvmField
    val animator = ToolsAnimator(this)

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Slides the sheet out, then makes it GONE and tells the callback. */
    fun hide() {
        animator.animate(false) {
            visibility = View.GONE
            callback?.onHidden()
        }
    }
}
