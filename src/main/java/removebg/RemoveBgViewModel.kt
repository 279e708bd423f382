package removebg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import app.state.LoadingState
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import processing.ImageProcessor
import ui.ActivityEvents
import ui.ErrorState

/**
 * The view model the remove-background screens (editor, crop, edit background) share through
 * their activity: the image being edited, its mask and crop, and the loading and error states.
 */
class RemoveBgViewModel(
    private val removeBackgroundService: RemoveBackgroundService,
    subscriptionRepository: SubscriptionRepository,
    bitmapHandler: BitmapHandler,
    context: Context,
    call: RestServerInterface,
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * [originalPath] is the picked image. [imagePath]/[initialPath] and [maskPath] are the files
     * of the image being edited and of its mask, [initialBitmap] and [maskBitmap] their decoded
     * forms. [isCropped] and [isNewImage] are one-shot flags that the editor clears once it has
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

    val state = MutableStateFlow(State())
    val errorState = MutableStateFlow<ErrorState?>(null)

    /**
     * Shows the given images. With [isNewImage] the editor drops its undo history.
     */
    fun applyImages(initialBitmap: Bitmap?, maskBitmap: Bitmap?, cropRect: Rect?, isNewImage: Boolean) {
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
     * Loads the image and its mask from their files and shows them. A file that cannot be
     * decoded ends in an error the user can retry.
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
            val (initialBitmap, maskBitmap) = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(imagePath) to BitmapFactory.decodeFile(maskPath)
            }
            state.update { it.copy(loadingState = null) }
            if (initialBitmap == null || maskBitmap == null) {
                errorState.value = ErrorState.Error(
                    context.getString(R.string.remove_background_error_title),
                    context.getString(R.string.remove_background_error_load_image)
                )
                return@launch
            }
            applyImages(initialBitmap, maskBitmap, cropRect, isNewImage)
        }
    }

    /**
     * Clears the error and loads the current image and mask again.
     */
    fun retry(state: ErrorState) {
        errorState.value = null
        val current = this.state.value
        val imagePath = current.imagePath ?: return
        val maskPath = current.maskPath ?: return
        removeBackground(imagePath, maskPath, current.cropRect, false)
    }

    /**
     * Saving the result of the shared flow is not written yet; the editor saves its own image.
     */
    suspend fun saveResult() {
    }
}
