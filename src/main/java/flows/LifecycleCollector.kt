/*
 * @JvmName lets Java callers reach the extension as LifecycleCollector.collectWhenStarted(owner,
 * block).
 */
@file:JvmName("LifecycleCollector")

package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block in the owner's lifecycle scope each time the owner reaches STARTED and cancels it
 * when the owner stops, so flows collected in block are only collected while the screen is
 * visible.
 */
fun LifecycleOwner.collectWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        // repeatOnLifecycle suspends until the owner is destroyed and restarts block on every
        // start. Cancelling the returned Job ends the whole loop early.
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
