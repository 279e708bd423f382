/*
 * Passes each ratio the user selects in the ratio list straight to the crop fragment's
 * updateAspectRatio, keeping no state of its own.
 */
package app.crop

import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.RatioEpoxyController

/** The crop screen's answer to a tapped preset: the crop view takes its ratio. */
class CropCallbacks(private val fragment: CropImageFragment) : RatioEpoxyController.Callbacks {
    override fun onRatioSelected(ratio: CropRatio) {
        fragment.updateAspectRatio(ratio)
    }
}
