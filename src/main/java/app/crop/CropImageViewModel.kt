/*
 * Holds the crop screen's state as flows: uiState for the images, crop rect and loading, errors
 * for the single message shown, and events for one-off signals tagged with a request code. crop
 * runs in viewModelScope. A failed crop and an invalid-rect event both end in showError.
 */
package app.crop

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.removebg.BitmapHandler
import app.removebg.RemoveBackgroundRepository
import app.state.LoadingState
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.ErrorState

/**
 * View model of the crop screen: the image ([bitmapPath]) and mask ([maskPath]) to crop, the crop
 * result (CropBitmapCoroutine fills uiState), the error shown and one-off events.
 */
class CropImageViewModel(
    val repository: RemoveBackgroundRepository
) : ViewModel() {

    var bitmapPath: String? = null
    var maskPath: String? = null

    /** The image the crop view shows. */
    val originalUri = MutableStateFlow<Uri?>(null)

    /** Reads image sizes, for the Original preset. */
    val sizeRepository: BitmapHandler
        get() = repository.bitmapHandler

    val uiState = MutableStateFlow(UiState())

    /** The error the screen shows (with a retry), null when none. */
    val errors = MutableStateFlow<ErrorState?>(null)

    /**
     * With no replay, events reach only collectors that are already subscribed. The 16-slot buffer
     * lets tryEmit succeed without suspending while slow collectors catch up.
     */
    private val _events = MutableSharedFlow<Pair<Int, Event>>(extraBufferCapacity = 16)

    /**
     * One-off events, each with the request code it was emitted with.
     */
    val events: SharedFlow<Pair<Int, Event>> = _events

    /** An invalid crop rect also shows its message. */
    fun emit(requestCode: Int, event: Event) {
        // tryEmit never suspends, so emit can be called from plain callbacks. When the buffer is
        // full, the event is dropped.
        _events.tryEmit(requestCode to event)
        if (event is Event.InvalidCropRect) {
            showError(R.string.crop_error_invalid_rect)
        }
    }

    /** Crops image and mask by [cropRect] (image pixels); a failure shows its message. */
    fun crop(cropRect: Rect?) {
        viewModelScope.launch {
            try {
                CropBitmapCoroutine(cropRect, this@CropImageViewModel).run()
            } catch (e: Exception) {
                // processing is reset so that the loading indicator does not stay up after a
                // failure.
                uiState.update { it.copy(processing = null) }
                showError(R.string.crop_error_failed)
            }
        }
    }

    private fun showError(messageRes: Int) {
        // Assigning replaces any error already shown rather than queueing it. The title is always
        // the remove-background error title.
        errors.value = ErrorState.Error(
            repository.context.getString(R.string.remove_background_error_title),
            repository.context.getString(messageRes)
        )
    }

    data class UiState(
        val processing: LoadingState? = null,
        val bitmap: Bitmap? = null,
        val maskBitmap: Bitmap? = null,
        val cropRect: Rect? = null,
        val bitmapPath: String? = null,
        val maskPath: String? = null,
        val cropRatios: List<CropRatio> = CropRatio.presets,
    )

    sealed class Event {
        data class InvalidCropRect(val cropRect: Rect?) : Event()
    }
}
