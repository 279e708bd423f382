/*
 * Inflates view_unlock_pro_banner into itself at construction, attaching the layout's content as
 * this FrameLayout's children. It has no logic of its own; tapping it does whatever listener is
 * set.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ixvelio.app.remove.R

/**
 * The "unlock Pro" banner of the Home screen (layout view_unlock_pro_banner). HomeActivity sets
 * its click listener.
 */
class UnlockProBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_unlock_pro_banner, this, true)
    }
}
