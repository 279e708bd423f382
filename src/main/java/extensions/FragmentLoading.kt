/*
 * Fragment helpers for the host screen's loading dialog and a view-bound coroutine scope. The
 * loading calls do nothing when the host is not a BaseActivity or the fragment is detached.
 */
package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The host screen's loading dialog with the message [messageRes] (null: none). */
fun Fragment.showLoading(messageRes: Int?) {
    (activity as? BaseActivity)?.showLoading(messageRes)
}

/**
 * Closes the host's loading dialog and is skipped, like showLoading, for other hosts.
 */
fun Fragment.hideLoading() {
    (activity as? BaseActivity)?.hideLoading()
}

/** Runs [block] in the scope of the fragment's view: it ends with the view. */
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)
