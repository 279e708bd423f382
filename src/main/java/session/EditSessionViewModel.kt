/*
 * Holds the edited photo in StateFlows and routes every change through show(), which gives the
 * image a new id and repeats object detection once detection has been asked for. Server work and
 * saving run through request(), whose counter drives loading and whose outcomes go out as events.
 * Undo and redo are two stacks of whole bitmaps; undo, redo, revert and the commit of a removal
 * all lock on the view model itself. The other calls return early until start() has loaded the
 * photo.
 */
package session

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.network.safeApiCall
import app.removebg.BitmapHandler
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectedObject
import ixvelio.app.remove.network.model.ObjectType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.ImageQuality
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

/**
 * The photo editor's session: the picked photo (BitmapHandler.imageUri) as edited so far, its edit
 * history, the objects the server found in it, and its ids as reported to analytics. Objects are
 * removed by the app's server (RestServerInterface.removeObjects), which fills the cleared pixels
 * from their surroundings; each removal is one step of the history.
 */
class EditSessionViewModel(
    private val bitmapHandler: BitmapHandler,
    private val call: RestServerInterface
) : ViewModel() {

    /** What the screen is told once: the last running request ended, one failed, or the photo was saved. */
    sealed class Event {
        /**
         * Sent when the count of running requests falls to zero, not after each request.
         */
        object Idle : Event()
        object Failed : Event()
        class Saved(val uri: Uri, val width: Int, val height: Int) : Event()
    }

    /** The editing session's id, null before the session starts. */
    @JvmField
    var sessionId: String? = null

    /** The edited image's id, null before the photo is loaded; each edit gives the image a new id. */
    @JvmField
    var imageId: String? = null

    /** The photo before each edit that can be undone, oldest first. */
    @JvmField
    val history: MutableList<Bitmap> = mutableListOf()

    /** The photo after each undone edit, the one to redo last. */
    @JvmField
    val sessionItems: MutableList<Bitmap> = mutableListOf()

    /** The undo that is running, if any. */
    @JvmField
    var undoJob: Job? = null

    /**
     * The loaded photo, kept for revert(); it stays null if the load failed.
     */
    private var original: Bitmap? = null
    private val _image = MutableStateFlow<Bitmap?>(null)
    /**
     * Null means detection was never asked for; a list, even an empty one, makes show() detect
     * again.
     */
    private val _objects = MutableStateFlow<List<DetectedObject>?>(null)
    private val running = AtomicInteger()
    private val _loading = MutableStateFlow(false)
    /**
     * There is no replay: with no collector an event is dropped, so the screen must be collecting
     * to see it.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 4)

    /** The photo as edited so far; null until it is loaded. */
    val image: StateFlow<Bitmap?> = _image

    /** The objects found in the photo; null while they are not asked for. */
    val objects: StateFlow<List<DetectedObject>?> = _objects

    /** Whether a request to the server or a save is running. */
    val loading: StateFlow<Boolean> = _loading
    val events: SharedFlow<Event> = _events

    /** Whether the photo has edits. */
    fun hasEdits(): Boolean = history.isNotEmpty()

    /** Starts the session with the picked photo; a photo that cannot be read ends in Failed. */
    fun start() {
        // Later calls keep the first id and do not reload the photo.
        if (sessionId != null) return
        sessionId = UUID.randomUUID().toString()
        request {
            val photo = bitmapHandler.loadBitmap(bitmapHandler.imageUri.value ?: throw IOException("No photo"))
            original = photo
            show(photo)
        }
    }

    /**
     * Asks the server for the objects in the photo (once the photo is loaded); from then on they
     * are asked for again after each change of the photo.
     */
    fun detectObjects() {
        // From here on the list is never null again, which is what keeps detection running after
        // each change.
        if (_objects.value == null) _objects.value = emptyList()
        val photo = _image.value ?: return
        request {
            val found = call.detectObjects(png(photo).toRequestBody(PNG)).objects.orEmpty()
            // The identity check drops a result for a photo that was replaced meanwhile, e.g. by
            // an undo; the detection started by that change fills the list instead.
            if (_image.value === photo) _objects.value = found
        }
    }

    /** Removes what [mask] covers (its opaque pixels, at the photo's size) from the photo. */
    fun removeObjects(mask: Bitmap) {
        val photo = _image.value ?: return
        request {
            // Draws on a mutable copy, so the shown bitmap, which also goes onto history, stays
            // unchanged.
            val cleared = photo.copy(Bitmap.Config.ARGB_8888, true)
            cleared.setHasAlpha(true)
            // DST_OUT makes photo pixels transparent where the mask is opaque; those transparent
            // pixels are what the server fills.
            Canvas(cleared).drawBitmap(mask, 0f, 0f, Paint().apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            })
            val bytes = call.removeObjects(png(cleared).toRequestBody(PNG)).bytes()
            // Throws before the stacks are touched, so a failed removal leaves the history as it
            // was.
            val result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IllegalStateException()
            synchronized(this) {
                history.add(photo)
                // A new edit discards everything that could have been redone.
                sessionItems.clear()
                show(result)
            }
        }
    }

    /** Removes the detected objects of [type]. */
    fun removeObjects(type: ObjectType) {
        val photo = _image.value ?: return
        val chosen = _objects.value.orEmpty().filter { it.type == type }
        if (chosen.isEmpty()) return
        // Built at the photo's size, since removeObjects draws the mask at 0,0.
        val mask = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(mask)
        val paint = Paint()
        chosen.forEach {
            // Each box grows by MARGIN on every side: 10,20 to 50,60 is drawn as 8,18 to 52,62,
            // and the default Paint fills it opaque.
            canvas.drawRect(
                (it.left - MARGIN).toFloat(), (it.top - MARGIN).toFloat(),
                (it.right + MARGIN).toFloat(), (it.bottom + MARGIN).toFloat(), paint
            )
        }
        removeObjects(mask)
    }

    /** Goes back to the photo before the last edit. */
    @Synchronized
    fun undo() {
        // Example: history [A, B] with C shown; undo shows B and leaves history [A] and
        // sessionItems [C]. Redo from there restores C and history [A, B].
        val photo = _image.value ?: return
        if (history.isEmpty()) return
        sessionItems.add(photo)
        show(history.removeAt(history.size - 1))
    }

    /** Brings back the last undone edit. */
    @Synchronized
    fun redo() {
        val photo = _image.value ?: return
        if (sessionItems.isEmpty()) return
        history.add(photo)
        show(sessionItems.removeAt(sessionItems.size - 1))
    }

    /** Drops every edit: the picked photo is shown again. */
    @Synchronized
    fun revert() {
        // Because both stacks are cleared, a revert cannot be undone.
        val photo = original ?: return
        history.clear()
        sessionItems.clear()
        show(photo)
    }

    /** The qualities past Standard that the photo is large enough for: larger than the quality below. */
    fun qualities(): List<ImageQuality> {
        val photo = _image.value ?: return emptyList()
        val side = maxOf(photo.width, photo.height)
        // Ordinal 0 is never offered; each later quality needs a long side above the maxSide of
        // the quality declared before it.
        return ImageQuality.values().filter { it.ordinal > 0 && side > ImageQuality.values()[it.ordinal - 1].maxSide }
    }

    /** Saves the photo as edited to the gallery, its long side no longer than the quality's; Saved tells where. */
    fun save(quality: ImageQuality = ImageQuality.BEST) {
        val edited = _image.value ?: return
        request {
            // E.g. a maxSide of 2000 over a 4000 by 3000 photo gives 0.5, so the photo is saved at
            // 2000 by 1500.
            val scale = quality.maxSide.toFloat() / maxOf(edited.width, edited.height)
            // A factor of 1 or more keeps the photo, so saving never enlarges it.
            val photo = if (scale >= 1f) edited else
                Bitmap.createScaledBitmap(edited, (edited.width * scale).roundToInt(), (edited.height * scale).roundToInt(), true)
            val uri = bitmapHandler.saveToGallery(photo, ALBUM, Bitmap.CompressFormat.PNG)
                ?: throw IllegalStateException()
            _events.emit(Event.Saved(uri, photo.width, photo.height))
        }
    }

    private fun show(photo: Bitmap) {
        imageId = UUID.randomUUID().toString()
        _image.value = photo
        // Runs after the new image is set, so detection reads this photo.
        if (_objects.value != null) detectObjects()
    }

    /** Runs [block] on IO while loading; Idle tells when no request runs any more, Failed that it failed. */
    private fun request(block: suspend () -> Unit) {
        // Counted before the launch, so loading turns true at once on the caller's thread.
        count(1)
        viewModelScope.launch(Dispatchers.IO) {
            val result = safeApiCall { block() }
            // Idle is sent only when this was the last request still running; Failed follows for
            // this request's own error.
            if (!count(-1)) _events.emit(Event.Idle)
            if (result is CustomResult.Error) _events.emit(Event.Failed)
        }
    }

    /** Adds change to the requests running; returns whether any still runs. */
    private fun count(change: Int): Boolean = synchronized(running) {
        (running.addAndGet(change) > 0).also { _loading.value = it }
    }

    /**
     * Lossless encoding keeps the alpha channel; the quality argument does not affect PNG.
     */
    private fun png(photo: Bitmap): ByteArray =
        ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    companion object {
        private val PNG = "image/png".toMediaType()

        /** Pixels added around a detected object's box, so that its edges go too. */
        private const val MARGIN = 2

        /** The gallery album of saved photos. */
        const val ALBUM = "RemoveObjects"
    }
}
