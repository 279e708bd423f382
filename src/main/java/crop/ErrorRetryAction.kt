/*
 * Clears the view model's error before cropping again. When the fragment's binding is gone, crop
 * receives null instead of a rectangle.
 */
package crop

import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ui.ErrorState

/** Retry of the crop screen's error dialog: clears the error and crops again. */
class ErrorRetryAction(
    private val fragment: CropImageFragment,
    private val errorState: ErrorState,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.cropViewModel
        viewModel.errors.value = null
        viewModel.crop(fragment.binding?.cropImageView?.cropRect)
    }
}
