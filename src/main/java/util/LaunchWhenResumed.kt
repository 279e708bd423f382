package util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] in the fragment view's lifecycle scope while the fragment is resumed; it is
 * cancelled with the view.
 */
fun Fragment.launchWhenResumedLifecycleScope(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchWhenResumed(block)
