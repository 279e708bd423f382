/*
 * Runs background removal for the remove-background screens over one State flow and an error flow.
 * loadImage() records the picked path and asks the server for a mask; the mask is written to a
 * temp file, and removeBackground() decodes image and mask from files, optionally crops both and
 * cuts the image out, ending in applyImages(). setCropResult() keeps the crop in picked-image
 * coordinates. retry() repeats whichever step failed, judged by whether a mask path exists. Both
 * steps show ProgressHolder(0) while they run.
 */
package removebg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.network.safeApiCall
import app.removebg.BitmapHandler
import app.removebg.RemoveBackgroundRepository
import app.state.LoadingState
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import processing.ImageProcessor
import ui.ActivityEvents
import ui.ErrorState

/**
 * The view model the remove-background screens (editor, crop, edit background) share through
 * their activity: the image being edited, its mask and crop, and the loading and error states.
 */
class RemoveBgViewModel(
    private val removeBackgroundRepository: RemoveBackgroundRepository,
    subscriptionRepository: SubscriptionRepository,
    bitmapHandler: BitmapHandler,
    context: Context,
    call: RestServerInterface,
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * [originalPath] is the picked image. [imagePath]/[initialPath] and [maskPath] are the files
     * the image shown is cut out from (the picked image and its mask as the server answered it),
     * and [cropRect] is the crop shown, on those files; [initialBitmap] is the decoded image and
     * [maskBitmap] the image cut out by the mask. [isCropped] and [isNewImage] are one-shot flags that the editor clears once it has
     * handled them.
     */
    data class State(
        val loadingState: LoadingState? = null,
        val originalPath: String? = null,
        val imagePath: String? = null,
        val initialPath: String? = null,
        val maskPath: String? = null,
        val initialBitmap: Bitmap? = null,
        val maskBitmap: Bitmap? = null,
        val cropRect: Rect? = null,
        val isCropped: Boolean = false,
        val isNewImage: Boolean = false,
    )

    sealed class Event : ActivityEvents {
        object Saving : Event()
    }

    companion object {
        /** The temporary file of the server's mask. */
        const val MASK_FILE = "server_mask.png"
    }

    val state = MutableStateFlow(State())
    /**
     * Null while nothing has failed; retry() sets it back to null.
     */
    val errorState = MutableStateFlow<ErrorState?>(null)

    /**
     * Shows the given images. With [isNewImage] the editor drops its undo history.
     */
    fun applyImages(initialBitmap: Bitmap?, maskBitmap: Bitmap?, cropRect: Rect?, isNewImage: Boolean) {
        // Leaves the paths, loadingState and isCropped as they were.
        state.update {
            it.copy(
                initialBitmap = initialBitmap,
                maskBitmap = maskBitmap,
                cropRect = cropRect,
                isNewImage = isNewImage
            )
        }
    }

    /**
     * Takes the crop screen's result: the cropped image and cut-out and the crop rect on the image
     * shown, which is kept moved onto the picked image. The editor keeps the images from before as
     * an undo step. The crop's files ([bitmapPath], and [maskPath], whose cut-out holds the strokes)
     * are not kept: reset and retry cut the picked image out afresh with the server's mask.
     */
    fun setCropResult(bitmapPath: String, bitmap: Bitmap?, maskPath: String, maskBitmap: Bitmap?, cropRect: Rect?) {
        val shown = state.value.cropRect
        // The crop screen's rect is relative to the shown image, which is already cropped by the
        // shown rect, so it is moved by that rect's left and top. For example, a shown crop
        // starting at (100, 50) and a new crop from (10, 20) to (60, 80) give (110, 70) to (160,
        // 130). With no shown crop the rect is kept as is; Rect(it) copies it, so the caller's
        // rect is not changed.
        val onPicked = cropRect?.let { Rect(it) }?.apply { shown?.let { offset(it.left, it.top) } }
        state.update {
            it.copy(
                initialBitmap = bitmap,
                maskBitmap = maskBitmap,
                cropRect = onPicked,
                isCropped = true
            )
        }
    }

    /**
     * Starts on the picked image: the app's server finds its subject, and the cut-out is shown.
     */
    fun loadImage(imagePath: String) {
        // imagePath starts as the picked path, so retry() has a file to resend if the mask request
        // fails.
        state.update { it.copy(originalPath = imagePath, imagePath = imagePath) }
        requestMask(imagePath)
    }

    /**
     * Sends the image to the app's server, keeps the mask it answers in a file and cuts the image
     * out with it. A failed request ends in an error the user can retry.
     */
    private fun requestMask(imagePath: String) {
        state.update { it.copy(loadingState = LoadingState.ProgressHolder(0)) }
        viewModelScope.launch {
            val result = safeApiCall {
                // The response body is closed after decoding; a body that does not decode gives a
                // null mask, handled like a failed request.
                call.removeBackground(File(imagePath).asRequestBody("image/*".toMediaType())).use { body ->
                    withContext(Dispatchers.IO) { BitmapFactory.decodeStream(body.byteStream()) }
                }
            }
            val mask = (result as? CustomResult.Success)?.data
            if (mask == null) {
                state.update { it.copy(loadingState = null) }
                errorState.value = ErrorState.Error(
                    context.getString(R.string.remove_background_error_title),
                    context.getString(R.string.remove_background_error_server)
                )
                return@launch
            }
            // The mask goes through a file so that retry() can reload it from maskPath. No crop is
            // applied, and isNewImage true makes the editor drop its undo history.
            val maskPath = removeBackgroundRepository.saveBitmapToTempFile(mask, MASK_FILE)
            removeBackground(imagePath, maskPath, null, true)
        }
    }

    /**
     * Loads the image and its mask from their files, crops both to [cropRect] when there is one,
     * and shows the image cut out by the mask. A file that cannot be decoded ends in an error the
     * user can retry.
     */
    fun removeBackground(imagePath: String, maskPath: String, cropRect: Rect?, isNewImage: Boolean) {
        state.update {
            it.copy(
                loadingState = LoadingState.ProgressHolder(0),
                imagePath = imagePath,
                initialPath = imagePath,
                maskPath = maskPath
            )
        }
        viewModelScope.launch {
            // Image and mask are cropped by the same rect, which keeps them aligned; a file that
            // does not decode gives null.
            suspend fun load(path: String) = removeBackgroundRepository.getBitmapFromFilePath(path)
                ?.let { if (cropRect == null) it else removeBackgroundRepository.cropBitmapByRect(it, cropRect) }
            val initialBitmap = load(imagePath)
            val mask = load(maskPath)
            val cutout = if (initialBitmap != null && mask != null) {
                removeBackgroundRepository.removeBackground(initialBitmap, mask)
            } else {
                null
            }
            // Cleared before the check, so success and failure both end the loading.
            state.update { it.copy(loadingState = null) }
            if (cutout == null) {
                errorState.value = ErrorState.Error(
                    context.getString(R.string.remove_background_error_title),
                    context.getString(R.string.remove_background_error_load_image)
                )
                return@launch
            }
            applyImages(initialBitmap, cutout, cropRect, isNewImage)
        }
    }

    /**
     * Clears the error and does again what failed: asks the server for the mask when there is
     * none yet, else loads the current image and mask again.
     */
    fun retry(state: ErrorState) {
        errorState.value = null
        val current = this.state.value
        val imagePath = current.imagePath ?: return
        // No mask path means the server never answered, so the mask is requested again; with no
        // image path there is nothing to retry.
        val maskPath = current.maskPath ?: return requestMask(imagePath)
        // Reuses the crop in the state; isNewImage false keeps the editor's undo history.
        removeBackground(imagePath, maskPath, current.cropRect, false)
    }

    /**
     * Does nothing: nothing emits [Event.Saving], which the editor would answer with this; the
     * editor saves its own image through RemoveBackgroundMainEditorViewModel.EditAction.Saving.
     */
    suspend fun saveResult() {
    }
}
