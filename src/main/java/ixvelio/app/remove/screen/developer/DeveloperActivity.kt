/*
 * An empty BaseActivity with one constant in its companion and no behaviour of its own.
 */
package ixvelio.app.remove.screen.developer

import base.BaseActivity

/**
 * The developer screen. No screen of the app opens it; PopupClickListener's back branch (kind 3)
 * finishes it.
 */
class DeveloperActivity : BaseActivity() {
    companion object {
        const val MARKER = 0
    }
}
