/*
 * Implementers expose all their effects as one Flow that the screen collects.
 */
package effects

import kotlinx.coroutines.flow.Flow

/**
 * A view model that sends one-shot effects to its screen; BaseActivity passes each to
 * handleEffect while the screen is started.
 */
interface EffectSource {
    val effects: Flow<UiEffect>
}
