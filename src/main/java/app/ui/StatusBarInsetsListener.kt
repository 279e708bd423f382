/*
 * Applies window insets to a ContentFragment's layout. The status bar spacer takes the top inset
 * as its height, and the content area takes the bottom inset as its bottom margin. The insets are
 * returned unchanged.
 */
package app.ui

import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout

class StatusBarInsetsListener(private val fragment: ContentFragment) : View.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            val statusBar = fragment.binding.statusBar
            val statusBarLayoutParams = statusBar.layoutParams as LinearLayout.LayoutParams
            // A top inset of 0 keeps the spacer's existing height instead of collapsing it.
            if (insets.systemWindowInsetTop != 0) {
                statusBarLayoutParams.height = insets.systemWindowInsetTop
            }
            statusBar.layoutParams = statusBarLayoutParams

            val frame = fragment.binding.contentLayout
            val frameLayoutParams = frame.layoutParams as LinearLayout.LayoutParams
            frameLayoutParams.bottomMargin = insets.systemWindowInsetBottom
            frame.layoutParams = frameLayoutParams
            return insets
        }
    }
