/*
 * Holds the restyle screen's State in uiState and sends one-off Actions through effects. init
 * decodes the shared picked image into original. selectStyle() uploads that file and stores the
 * decoded answer as styled, or parks a premium style in pendingStyleId and emits OpenPremium;
 * reload() retries the parked style once premium is present. save() writes styled, else original,
 * to the gallery. Only one restyle request runs at a time, because each new one cancels the last.
 */
package presenters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.network.safeApiCall
import app.removebg.BitmapHandler
import app.removebg.PremiumState
import effects.EffectSource
import effects.UiEffect
import ixvelio.app.remove.R
import ixvelio.app.remove.data.Effect
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import processing.ImageProcessor

/**
 * The restyle screen's state and work: the picked photo, the styles, the photo restyled by the
 * app's server in the chosen style, and saving the shown image to the gallery. A premium style
 * chosen by a user without premium sends the screen to the premium plans; reload() applies it
 * when the user comes back with premium.
 */
class RestylePresenter(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call), EffectSource {

    /** What the screen shows. */
    data class State(
        val original: Bitmap? = null,
        val styled: Bitmap? = null,
        val selectedStyleId: String? = null,
        val isLoading: Boolean = false,
        val hasPremium: Boolean = false,
    )

    /** What the screen does once. */
    sealed class Action : UiEffect {
        /** Open the premium plans: the style [styleId] needs premium. */
        data class OpenPremium(val styleId: String) : Action()

        /** The image was saved to the gallery at [uri]. */
        data class Saved(val uri: Uri, val size: Pair<Int, Int>) : Action()

        /** The server or the gallery failed. */
        object Error : Action()
    }

    val styles: List<Effect> = STYLES

    val uiState = MutableStateFlow(State(hasPremium = PremiumState.isPremium()))

    /**
     * With no replay, an effect emitted while nothing collects is lost; the single buffer slot
     * lets tryEmit succeed for a slow collector, and a further pending effect is dropped.
     */
    private val _effects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)
    override val effects: SharedFlow<UiEffect> = _effects

    /** The premium style the premium screen was opened for. */
    private var pendingStyleId: String? = null
    private var styleJob: Job? = null

    /** The style of the shown image; null while the photo is shown as picked. */
    private var shownStyleId: String? = null

    init {
        viewModelScope.launch {
            // Reads imageUri once at creation; with no picked image original stays null, and a
            // later image is not loaded here.
            val path = imageUri.value ?: return@launch
            val original = withContext(Dispatchers.IO) { File(path).inputStream().use { BitmapFactory.decodeStream(it) } }
            uiState.update { it.copy(original = original) }
        }
    }

    /**
     * Shows the photo in the style [styleId], restyled by the server. A premium style for a user
     * without premium opens the premium plans instead; an unknown style does nothing.
     */
    fun selectStyle(styleId: String) {
        val style = styles.firstOrNull { it.styleId == styleId } ?: return
        if (style.isPremium && !PremiumState.isPremium()) {
            pendingStyleId = styleId
            _effects.tryEmit(Action.OpenPremium(styleId))
            return
        }
        // Without a picked image nothing is sent and the state is left as it was.
        val path = imageUri.value ?: return
        // Cancelling the earlier request keeps a slower answer for an older style from overwriting
        // the newer one.
        styleJob?.cancel()
        styleJob = viewModelScope.launch {
            uiState.update { it.copy(selectedStyleId = styleId, isLoading = true) }
            val result = safeApiCall {
                val body = call.restyleImage(styleId, File(path).asRequestBody("image/jpeg".toMediaType()))
                withContext(Dispatchers.IO) { body.use { BitmapFactory.decodeStream(it.byteStream()) } }
            }
            val styled = (result as? CustomResult.Success)?.data
            // For example, with sepia shown and a failed pixel request, styled stays the sepia
            // image and selectedStyleId goes from pixel back to sepia.
            if (styled != null) shownStyleId = styleId
            // After a failure the list marks the style that is still shown.
            uiState.update { it.copy(styled = styled ?: it.styled, selectedStyleId = shownStyleId, isLoading = false) }
            if (styled == null) _effects.tryEmit(Action.Error)
        }
    }

    /**
     * Back from the premium plans: reads the premium state again and, with premium, applies the
     * style the plans were opened for.
     */
    fun reload() {
        val hasPremium = PremiumState.isPremium()
        uiState.update { it.copy(hasPremium = hasPremium) }
        // With no parked style nothing more happens; without premium the parked style is kept for
        // the next reload.
        val styleId = pendingStyleId ?: return
        if (hasPremium) {
            pendingStyleId = null
            selectStyle(styleId)
        }
    }

    /** Saves the shown image (the restyled one, else the photo) to the gallery. */
    fun save() {
        // With neither image nothing is saved and no effect is emitted.
        val bitmap = uiState.value.styled ?: uiState.value.original ?: return
        viewModelScope.launch {
            val uri = withContext(Dispatchers.IO) {
                try {
                    bitmapHandler.saveToGallery(bitmap, context.getString(R.string.app_name), Bitmap.CompressFormat.JPEG)
                } catch (e: Exception) {
                    null
                }
            }
            _effects.tryEmit(if (uri != null) Action.Saved(uri, bitmap.width to bitmap.height) else Action.Error)
        }
    }

    companion object {
        /** The styles offered, in list order; their ids are the server's. */
        val STYLES = listOf(
            Effect("mono", R.string.restyle_style_mono),
            Effect("sepia", R.string.restyle_style_sepia),
            Effect("negative", R.string.restyle_style_negative),
            Effect("poster", R.string.restyle_style_poster, isPremium = true),
            Effect("pixel", R.string.restyle_style_pixel, isPremium = true),
        )
    }
}
