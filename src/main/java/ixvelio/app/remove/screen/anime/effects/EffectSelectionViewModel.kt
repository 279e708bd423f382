/*
 * Keeps the tutorial's visibility in a state flow that starts false; closeTutorial sets it false
 * again, and nothing in this class ever sets it true.
 */
package ixvelio.app.remove.screen.anime.effects

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The anime effect picker's state: whether its tutorial is shown.
 */
class EffectSelectionViewModel : ViewModel() {

    /** Whether the tutorial is shown. */
    val isTutorialVisible = MutableStateFlow(false)

    /** Closes the tutorial. */
    fun closeTutorial() {
        isTutorialVisible.value = false
    }
}
