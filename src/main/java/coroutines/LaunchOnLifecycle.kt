/*
 * Each start runs block from the beginning again, so it must not rely on state left by an earlier
 * run. The returned Job ends only when the lifecycle scope is cancelled at destroy.
 */
package coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block in the owner's lifecycle scope each time the owner is started, and cancels it when
 * the owner stops, so flows collected in it are only applied to a visible screen.
 */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
