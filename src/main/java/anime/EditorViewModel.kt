package anime

import android.content.Context
import app.network.RestServerInterface
import app.removebg.AnimeRepository
import app.removebg.BitmapHandler
import effects.UiEffect
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import models.AnimeOptions
import processing.ImageProcessor

/**
 * View model of the anime result screen (AnimeResultActivity and its image fragment EditorFragment).
 * The request is the one chosen before the screen opened (AnimeRepository.options: image, render
 * type, effect). Rendering, saving and sharing through the server belong to the anime feature and
 * are not part of this shell yet: retry, refresh, cancel, selectOption and onResultAction are the
 * entry points the screen's buttons call.
 */
class EditorViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
    private val animeRepository: AnimeRepository
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call) {

    /** Effects the screen hands back to this view model (AnimeResultActivity.handleEffect). */
    enum class Kind : UiEffect {
        Retry,
        Cancel
    }

    /** What the screen was opened for. */
    class Args(val request: AnimeOptions)

    val args = Args(animeRepository.options)

    /** Read as a field by the Java listeners; Kotlin callers use uiState. */
    @JvmField
    val state = MutableStateFlow(EditorState())

    val uiState: MutableStateFlow<EditorState>
        get() = state

    /** Whether the list of result models is offered; it stays hidden until models are supplied. */
    val isResultModelsVisible: StateFlow<Boolean> = MutableStateFlow(false)

    /** Shows the image (MEDIA_TYPE_IMAGE) or the video (MEDIA_TYPE_VIDEO) result. */
    fun selectItem(mediaType: Int) {
        state.update { it.copy(mediaType = mediaType) }
    }

    /** Shares the result to one of the SHARE_* targets. */
    fun selectOption(option: Int) {
    }

    /** Runs a RESULT_ACTION_* action on the result. */
    fun onResultAction(action: Int) {
    }

    /** Renders the request again after a failure. */
    fun retry() {
    }

    /** Renders the request again for a new result. */
    fun refresh() {
    }

    /** Stops the running render. */
    fun cancel() {
    }

    companion object {
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2

        // Share targets, in the order of the share bar (save first).
        const val SHARE_MORE = 2
        const val SHARE_FACEBOOK = 3
        const val SHARE_INSTAGRAM = 4
        const val SHARE_TIKTOK = 5

        const val RESULT_ACTION_SAVE = 3
    }
}
