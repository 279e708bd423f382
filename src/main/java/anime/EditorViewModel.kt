/*
 * Drives the anime result screen through a single EditorState flow. Building the view model starts
 * a render of the picked image. selectItem, refresh, retry and cancel start or stop renders. Share
 * and save both go through withShownResult, which downloads the shown result and then acts on its
 * bytes. Only one render runs at a time, since each new one cancels the last job, while downloads
 * are not tracked. The seed and the video choice live in private fields and the server's answer
 * lives only in the state.
 */
package anime

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.network.safeApiCall
import app.removebg.AnimeRepository
import app.removebg.BitmapHandler
import app.state.LoadingState
import effects.UiEffect
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.AnimeOptions
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import processing.ImageProcessor
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import kotlin.random.Random

/**
 * View model of the anime result screen (AnimeResultActivity and its image fragment EditorFragment).
 * The request is the one chosen before the screen opened (AnimeRepository.options: render type,
 * effect) for the picked image (imageUri). It is sent to the server (renderAnime) as soon as the
 * screen opens; the video result is asked for when the user first switches to it. Saving writes
 * the shown result to the gallery, sharing hands it to another app.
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

    /**
     * Read once, when the view model is built; later changes to animeRepository.options do not
     * reach this screen's renders.
     */
    val args = Args(animeRepository.options)

    /** Read as a field by the Java listeners; Kotlin callers use uiState. */
    @JvmField
    val state = MutableStateFlow(EditorState())

    val uiState: MutableStateFlow<EditorState>
        get() = state

    /** Whether the list of result models is offered; it stays hidden until models are supplied. */
    val isResultModelsVisible: StateFlow<Boolean> = MutableStateFlow(false)

    /** Picks the server's variation: the same seed renders the same result, refresh takes a new one. */
    private var seed = Random.nextLong(Long.MAX_VALUE)

    /**
     * Holds the running render so that a new render, or cancel, can stop it; save and share
     * downloads are not kept here.
     */
    private var job: Job? = null

    /** Whether the last render asked for the video too; retry asks the same again. */
    private var withVideo = false

    /**
     * Kotlin runs initializers from top to bottom, so this block must stay below state, job, seed
     * and withVideo, which render uses.
     */
    init {
        render(video = false)
    }

    /**
     * Shows the image (MEDIA_TYPE_IMAGE) or the video (MEDIA_TYPE_VIDEO) result; a result without
     * its video is rendered again with it first.
     */
    fun selectItem(mediaType: Int) {
        val result = state.value.result
        // Asking for video on a result that has none starts a new render with video on. mediaType
        // switches to video only when that render succeeds. With no result yet, or with a video
        // already present, only mediaType changes.
        if (mediaType == MEDIA_TYPE_VIDEO && result != null && result.videoUrl == null) {
            render(video = true)
        } else {
            state.update { it.copy(mediaType = mediaType) }
        }
    }

    /** Shares the shown result to one of the SHARE_* targets (SHARE_MORE: the system's chooser). */
    fun selectOption(option: Int) {
        // SHARE_MORE and any value not listed map to null, which opens the system chooser. The
        // other values name a fixed app package to send to directly.
        val target = when (option) {
            SHARE_FACEBOOK -> "com.facebook.katana"
            SHARE_INSTAGRAM -> "com.instagram.android"
            SHARE_TIKTOK -> "com.zhiliaoapp.musically"
            else -> null
        }
        withShownResult { bytes, isVideo ->
            val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // The names are fixed, so each share overwrites the previous file of the same kind.
            val file = File(folder, if (isVideo) "anime_share.gif" else "anime_share.png")
            withContext(Dispatchers.IO) { file.writeBytes(bytes) }
            // FileProvider.getUriForFile needs a provider registered under the package name plus
            // .provider, with paths that cover this folder. The read grant lets the receiving app
            // open the URI.
            val send = Intent(Intent.ACTION_SEND)
                .setType(if (isVideo) "image/gif" else "image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.provider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // context need not be an Activity, and starting an activity from any other context
            // needs FLAG_ACTIVITY_NEW_TASK, so both intents carry it.
            val chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(if (target == null) chooser else Intent(send).setPackage(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // The app is not installed: any app that takes the result.
                context.startActivity(chooser)
            }
        }
    }

    /** Runs a RESULT_ACTION_* action on the result: RESULT_ACTION_SAVE saves the shown one to the gallery. */
    fun onResultAction(action: Int) {
        // Only the save action does anything; every other value returns here and leaves the state
        // unchanged.
        if (action != RESULT_ACTION_SAVE) return
        withShownResult { bytes, isVideo ->
            val values = ContentValues().apply {
                // The millisecond timestamp keeps file names apart between saves. The extension
                // and MIME type follow whether the shown result is the video or the image.
                put(MediaStore.Images.Media.DISPLAY_NAME, "anime_${System.currentTimeMillis()}.${if (isVideo) "gif" else "png"}")
                put(MediaStore.Images.Media.MIME_TYPE, if (isVideo) "image/gif" else "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${context.getString(R.string.app_name)}")
            }
            val saved = withContext(Dispatchers.IO) {
                val resolver = context.contentResolver
                // A null insert or a null output stream becomes an IOException, which ends the
                // save as the state's error instead of setting a saved flag.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: throw IOException("The gallery refused the result")
                resolver.openOutputStream(uri)?.use { it.write(bytes) } ?: throw IOException("Cannot write $uri")
                uri
            }
            // savedPath becomes the content URI string, not a file path. Exactly one saved flag is
            // set, matching what was saved, and the other is cleared.
            state.update {
                it.copy(
                    result = it.result?.copy(savedPath = saved.toString()),
                    isImageSaved = !isVideo,
                    isVideoSaved = isVideo
                )
            }
        }
    }

    /** Renders the request again after a failure. */
    fun retry() {
        // Repeats the last render's video choice with the same seed, so a retry asks for the same
        // variation.
        render(video = withVideo)
    }

    /** Renders the request again for a new result. */
    fun refresh() {
        // A new seed asks for a new variation. The video is requested only while the video is
        // shown.
        seed = Random.nextLong(Long.MAX_VALUE)
        render(video = state.value.mediaType == MEDIA_TYPE_VIDEO)
    }

    /** Stops the running render; without a result yet the screen offers retry. */
    fun cancel() {
        job?.cancel()
        // loadingState is cleared here because the cancelled coroutine never reaches its own
        // update. Retry is offered only when there is no result; otherwise the old result stays
        // shown.
        state.update { it.copy(loadingState = null, showRetry = it.result == null) }
    }

    /**
     * Sends the picked image with the request to the server. A failure keeps the last result and
     * offers retry; a refused render (HTTP 429) also says when the server takes the next one.
     */
    private fun render(video: Boolean) {
        // Stored before launching, so that retry repeats this choice even when this render fails
        // or is cancelled.
        withVideo = video
        // Cancelling first means a late answer from an older render cannot overwrite newer state.
        job?.cancel()
        job = viewModelScope.launch {
            // Clears the last failure and the retry offer while the render runs; the previous
            // result stays shown until a new one arrives.
            state.update { it.copy(loadingState = LoadingState.ProgressHolder(R.string.popup_loading_anime), showRetry = false, error = null) }
            val request = args.request
            val response = safeApiCall {
                val image = withContext(Dispatchers.IO) {
                    val path = imageUri.value ?: throw IOException("No picked image")
                    // A string with a scheme, such as a content URI, is used as it is. A bare path
                    // such as /x/a.jpg parses with no scheme, so it is wrapped as a file URI.
                    val uri = Uri.parse(path).takeIf { it.scheme != null } ?: Uri.fromFile(File(path))
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IOException("Cannot read $path")
                }
                // The whole image is read into memory and sent as JPEG with the render type, the
                // effect name (null when there is no effect) and the seed.
                call.renderAnime(request.renderType.value, request.effect?.name, seed, video, image.toRequestBody("image/jpeg".toMediaType()))
            }
            when (response) {
                is CustomResult.Success -> {
                    // This class only reads the flag, so a refresh tooltip is asked for after
                    // every successful render until something else sets it.
                    val tooltipShown = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                        .getBoolean("IS_ANIME_REFRESH_TOOLTIP_SHOWED", false)
                    state.update {
                        // A new result always starts unsaved, with an empty savedPath. When video
                        // was not requested it has no video URL, so a later switch to video
                        // renders again.
                        it.copy(
                            result = EditorState.Result(response.data.imageUrl, response.data.videoUrl, ""),
                            loadingState = null,
                            mediaType = if (video) MEDIA_TYPE_VIDEO else it.mediaType,
                            showRefreshTooltip = !tooltipShown
                        )
                    }
                }
                is CustomResult.Error -> {
                    // Only an HTTP 429 yields a wait time. A Retry-After of 120 gives 120 seconds,
                    // and any value that is not a whole number gives null. Every other failure
                    // clears the field.
                    val refused = (response.exception as? HttpException)?.takeIf { it.code() == 429 }
                    state.update {
                        it.copy(
                            loadingState = null,
                            error = response.exception,
                            showRetry = true,
                            rateLimitRetrySeconds = refused?.response()?.headers()?.get("Retry-After")?.toIntOrNull()
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the shown result (the video while it is shown) and runs action on its bytes, with the
     * loading shown; a failure only ends the loading, the error kept in the state.
     */
    private fun withShownResult(action: suspend (bytes: ByteArray, isVideo: Boolean) -> Unit) {
        val result = state.value.result ?: return
        // The video is used only when it is both shown and present; otherwise the image is used.
        val isVideo = state.value.mediaType == MEDIA_TYPE_VIDEO && result.videoUrl != null
        viewModelScope.launch {
            state.update { it.copy(loadingState = LoadingState.ProgressHolder(R.string.popup_loading_saving)) }
            val done = safeApiCall {
                val bytes = call.download(if (isVideo) result.videoUrl!! else result.imageUrl).use { it.bytes() }
                action(bytes, isVideo)
            }
            // A success sets error to null, which also clears an earlier render failure.
            state.update { it.copy(loadingState = null, error = (done as? CustomResult.Error)?.exception) }
        }
    }

    companion object {
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2

        // Share targets, in the order of the share bar (save first).
        const val SHARE_MORE = 2
        const val SHARE_FACEBOOK = 3
        const val SHARE_INSTAGRAM = 4
        const val SHARE_TIKTOK = 5

        /**
         * Read only by onResultAction, while the SHARE_ values are read only by selectOption, so
         * its value can be the same as SHARE_FACEBOOK's.
         */
        const val RESULT_ACTION_SAVE = 3
    }
}
