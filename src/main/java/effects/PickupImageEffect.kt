/*
 * Each effect is a singleton object, so effects are compared by identity. Because the class is
 * sealed, a when over the effects is exhaustive without an else branch.
 */
package effects

/**
 * What the image picker does once the picked image is prepared: the screen it opens next, or
 * Cancel when the image could not be prepared. BaseActivity.handleEffect turns each into the
 * matching onPickupImage* call.
 */
sealed class PickupImageEffect : UiEffect {
    object AnimeDone : PickupImageEffect()
    object Edit : PickupImageEffect()
    object Enhance : PickupImageEffect()
    object RemoveBackground : PickupImageEffect()
    object Restyle : PickupImageEffect()
    object Cancel : PickupImageEffect()
}
