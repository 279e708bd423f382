package app.crop

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.ViewModel
import app.removebg.RemoveBackgroundRepository
import app.state.LoadingState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * View model of the crop screen: the image and mask to crop, the crop result (CropBitmapCoroutine
 * fills uiState) and one-off events.
 */
class CropImageViewModel(
    val repository: RemoveBackgroundRepository
) : ViewModel() {

    var originalPath: String? = null
    var maskPath: String? = null

    val uiState = MutableStateFlow(UiState())

    private val _events = MutableSharedFlow<Pair<Int, Event>>(extraBufferCapacity = 16)

    /**
     * One-off events, each with the request code it was emitted with.
     */
    val events: SharedFlow<Pair<Int, Event>> = _events

    fun emit(requestCode: Int, event: Event) {
        _events.tryEmit(requestCode to event)
    }

    data class UiState(
        val processing: LoadingState? = null,
        val bitmap: Bitmap? = null,
        val maskBitmap: Bitmap? = null,
        val cropRect: Rect? = null,
        val pathString: String? = null,
        val maskPath: String? = null
    )

    sealed class Event {
        data class InvalidCropRect(val cropRect: Rect?) : Event()
    }
}
