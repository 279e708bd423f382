/*
 * Drives enhancement through the app's server. setZoom stores the zoom and decides whether to
 * enhance; enhance uploads the picked file and keeps the answer in the cache; save writes that
 * answer to the gallery. State lives in StateFlows the screen observes, while failures and saves
 * go out once through events. The picked image's path is read from imageUri, and work runs in
 * viewModelScope, so it stops when the view model is cleared.
 */
package enhance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.media.FaceDetector
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import processing.ImageProcessor
import java.io.File
import kotlin.math.roundToInt

/**
 * The enhance screen's state: the picked image, the chosen zoom, the image the app's server
 * enhanced at that zoom, the faces found in the picked image, and saving the result at a tier.
 */
class EnhanceViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call) {

    /** An enhanced image: its file and the zoom the server made it at. */
    data class Enhanced(val path: String, val zoom: Int)

    /** The tiers the result is saved at: High as JPEG at most twice the picked size, Best as PNG as enhanced. */
    enum class SaveTier { HIGH, BEST }

    /** What the screen is told once: an enhance failed, or the result was saved (its gallery uri). */
    sealed class Event {
        object EnhanceFailed : Event()
        data class Saved(val uri: Uri, val width: Int, val height: Int) : Event()
        object SaveFailed : Event()
    }

    /** The chosen zoom factor. */
    val zoom = MutableStateFlow(2)

    /** The last enhanced image; null until an enhance succeeds. */
    val enhanced = MutableStateFlow<Enhanced?>(null)

    /** Whether an enhance or a save is running. */
    val loading = MutableStateFlow(false)

    /**
     * The faces found in the picked image: each area in its pixels and the face cut from it; empty
     * until found, or when there are none.
     */
    val faces = MutableStateFlow<List<Pair<Rect, Bitmap>>>(emptyList())

    /**
     * tryEmit never suspends. With no collector an event is dropped; with a slow collector, up to
     * four events wait in the buffer and later ones are dropped.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 4)
    val events: SharedFlow<Event> = _events

    /** The tier the user chose before the premium screen interrupted the download. */
    private var pendingTier = SaveTier.BEST
    /**
     * The running enhance, cancelled when a new one starts so that only the latest zoom's answer
     * is kept.
     */
    private var enhanceJob: Job? = null

    /**
     * Chooses the zoom factor; [force] chooses it again even when it is the current one. Once an
     * image has been enhanced, a new zoom (or a forced one) enhances it again.
     */
    @JvmOverloads
    fun setZoom(zoom: Int, force: Boolean = false) {
        // Example with zoom at its starting 2: setZoom(2) does nothing; setZoom(4) before any
        // enhance only stores 4; setZoom(4) after one re-enhances; setZoom(2, true) enhances even
        // with nothing enhanced yet.
        if (force || this.zoom.value != zoom) {
            this.zoom.value = zoom
            if (force || enhanced.value != null) {
                enhance()
            }
        }
    }

    /** Sends the picked image to the app's server and keeps what it answers at the chosen zoom. */
    fun enhance() {
        // Without a picked image nothing happens. The zoom is read before launching, so a later
        // setZoom does not change this request, and the Enhanced it produces records that zoom.
        val path = imageUri.value ?: return
        val zoom = zoom.value
        enhanceJob?.cancel()
        enhanceJob = viewModelScope.launch {
            loading.value = true
            try {
                val body = File(path).asRequestBody("image/*".toMediaType())
                val bytes = call.enhanceImage(zoom, body).bytes()
                val file = withContext(Dispatchers.IO) {
                    // There is one cache file per zoom: zoom 4 writes enhanced_x4.png, and a later
                    // enhance at 4 overwrites it.
                    File(context.cacheDir, "enhanced_x$zoom.png").apply { writeBytes(bytes) }
                }
                enhanced.value = Enhanced(file.absolutePath, zoom)
            } catch (e: Exception) {
                // Cancellation is rethrown, so a run replaced by a newer enhance, or stopped when
                // the scope is cleared, is not reported as EnhanceFailed.
                if (e is kotlinx.coroutines.CancellationException) throw e
                _events.tryEmit(Event.EnhanceFailed)
            } finally {
                loading.value = false
            }
        }
    }

    /** Finds the faces of the picked image (android.media.FaceDetector, at most [MAX_FACES]). */
    fun findFaces() {
        val path = imageUri.value ?: return
        viewModelScope.launch {
            faces.value = withContext(Dispatchers.Default) {
                // android.media.FaceDetector accepts only RGB_565 bitmaps, so the file is decoded
                // in that format; a file that cannot be decoded gives no faces.
                val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }
                val decoded = BitmapFactory.decodeFile(path, options) ?: return@withContext emptyList()
                // The detector wants an even width
                val bitmap = if (decoded.width % 2 == 0) decoded
                else Bitmap.createBitmap(decoded, 0, 0, decoded.width - 1, decoded.height)
                val found = arrayOfNulls<FaceDetector.Face>(MAX_FACES)
                // count is how many slots findFaces filled, never more than MAX_FACES.
                val count = FaceDetector(bitmap.width, bitmap.height, MAX_FACES).findFaces(bitmap, found)
                found.take(count).filterNotNull().map { face ->
                    val middle = PointF().also { face.getMidPoint(it) }
                    // A face is about two eye distances wide, and a little taller
                    val half = face.eyesDistance()
                    // Example: a midpoint of (500, 400) and an eye distance of 60 give the area
                    // (440, 340) to (560, 484), which is 120 px wide and 144 px tall. Near an
                    // edge, the area is clipped to the bitmap.
                    val area = Rect(
                        (middle.x - half).roundToInt().coerceAtLeast(0),
                        (middle.y - half).roundToInt().coerceAtLeast(0),
                        (middle.x + half).roundToInt().coerceAtMost(bitmap.width),
                        (middle.y + half * 1.4f).roundToInt().coerceAtMost(bitmap.height)
                    )
                    area to Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height())
                }.filter { (area, _) -> !area.isEmpty }
            }
        }
    }

    /** Saves the enhanced image to the gallery at [tier]; nothing happens before an enhance. */
    fun save(tier: SaveTier) {
        // The picked image's size is taken now, on the caller's thread. It is null when there is
        // no picked image, which skips the HIGH cap.
        val result = enhanced.value ?: return
        val original = imageUri.value?.let { bitmapHandler.getImageSize(it) }
        viewModelScope.launch {
            loading.value = true
            try {
                val saved = withContext(Dispatchers.IO) {
                    var bitmap = bitmapHandler.loadBitmap(result.path)
                    // HIGH caps the result at twice the picked size. A 1000 by 750 pick enhanced
                    // to 4000 by 3000 is scaled to 2000 by 1500, while one enhanced to 2000 by
                    // 1500 is kept, since the width must exceed the cap.
                    if (tier == SaveTier.HIGH && original != null && bitmap.width > original.first * 2) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, original.first * 2, original.second * 2, true)
                    }
                    val format = if (tier == SaveTier.HIGH) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                    // When saveToGallery returns null, no Saved event is made and SaveFailed is
                    // sent instead. Saved carries the dimensions actually written, after any
                    // scaling.
                    bitmapHandler.saveToGallery(bitmap, ALBUM, format)?.let { Event.Saved(it, bitmap.width, bitmap.height) }
                }
                _events.tryEmit(saved ?: Event.SaveFailed)
            } catch (e: Exception) {
                // Cancellation passes through as in enhance; any other error, such as a failed
                // load, reports SaveFailed.
                if (e is kotlinx.coroutines.CancellationException) throw e
                _events.tryEmit(Event.SaveFailed)
            } finally {
                loading.value = false
            }
        }
    }

    /** Remembers the tier a download asked for while the premium screen is shown. */
    fun holdDownload(tier: SaveTier) {
        pendingTier = tier
    }

    /** Goes on with the download that the premium screen interrupted. */
    fun resumeDownload() {
        // pendingTier starts as BEST, so without an earlier holdDownload this saves as PNG.
        save(pendingTier)
    }

    /** Goes on with the enhance at [zoom] that the premium screen interrupted. */
    fun resumeEnhance(zoom: Int, force: Boolean) {
        // Follows setZoom's rules: without force, a zoom equal to the current one does nothing.
        setZoom(zoom, force)
    }

    companion object {
        const val MAX_FACES = 10

        /** The gallery album the results are saved in (Pictures/<album>). */
        const val ALBUM = "Enhance"
    }
}
