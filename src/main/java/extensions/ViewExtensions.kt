/*
 * The Int delay is widened to Long for postDelayed, and block runs once.
 */
package extensions

import android.view.View

/**
 * Runs [block] on this view's thread after [delayMs] milliseconds.
 */
fun View.gone(delayMs: Int, block: () -> Unit) {
    postDelayed(block, delayMs.toLong())
}
