/*
 * Lists the device's albums and images by querying MediaStore on the IO dispatcher, and turns a
 * picked image into a cached JPEG before naming the next screen. Each prepare call records the
 * uri, decodes and writes the file off the main thread, and sets BitmapHandler.imageUri. It then
 * emits one effect; if nothing is collecting at that moment the effect is lost, as effects keeps
 * no replay.
 */
package picker

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.data.ContextService
import app.removebg.BitmapHandler
import effects.EffectSource
import effects.PickupImageEffect
import effects.UiEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * The image picker's view model (ImagePickerActivity imports it as ComponentContext; FeatureModules
 * registers it): the gallery's albums and images, the camera's output file, and the preparation of
 * the picked image for the next screen.
 */
class ServicePickerViewModel(
    val contextProvider: ContextService,
    private val bitmapHandler: BitmapHandler,
) : ViewModel(), EffectSource {

    /** The file the camera writes to, set before the camera is launched. */
    var cameraFile: File? = null
    /**
     * The last uri passed to a prepare call, set even when that image later fails to load.
     */
    var selectedImageUri: Uri? = null

    private val _effects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)
    override val effects: SharedFlow<UiEffect> = _effects

    /**
     * The albums (MediaStore buckets) that hold images, the one with the newest image first.
     */
    fun getAlbums(): Flow<List<Album>> = flow {
        val albums = LinkedHashMap<String, Album>()
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // A null cursor from the query leaves the map empty, so an empty list is emitted.
        contextProvider.getContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a bucket id are skipped, and a missing name becomes an empty
                // string.
                val id = cursor.getString(0) ?: continue
                // Rows come newest first and only an album's first row is kept, so albums sit in
                // the order of their newest image. Example: rows b1, b2, b1 give [b1, b2].
                if (id !in albums) {
                    albums[id] = Album(id, cursor.getString(1) ?: "")
                }
            }
        }
        emit(albums.values.toList())
    }.flowOn(Dispatchers.IO)

    /**
     * The images of the album [id], newest first.
     */
    fun loadImages(id: String): Flow<PagingData<Uri>> = flow {
        val images = mutableListOf<Uri>()
        contextProvider.getContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            "${MediaStore.Images.Media.BUCKET_ID} = ?",
            arrayOf(id),
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Each image's content uri is the collection uri with its _ID appended.
                images.add(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                )
            }
        }
        // PagingData.from wraps the finished list, so every uri of the album is read before the
        // first is shown.
        emit(PagingData.from(images))
    }.flowOn(Dispatchers.IO)

    /**
     * The five entries differ only in the effect reported once the image is ready.
     */
    fun prepareAnimeImage(uri: Uri) = prepare(uri, PickupImageEffect.AnimeDone)

    fun prepareEnhanceImage(uri: Uri) = prepare(uri, PickupImageEffect.Enhance)

    fun prepareRemoveBackgroundImage(uri: Uri) = prepare(uri, PickupImageEffect.RemoveBackground)

    fun prepareRemoveObjectImage(uri: Uri) = prepare(uri, PickupImageEffect.Edit)

    /** Any other feature (restyle). */
    fun prepareImage(uri: Uri) = prepare(uri, PickupImageEffect.Restyle)

    /**
     * Decodes the picked image into the app's working file, publishes its path as the picked image
     * (BitmapHandler.imageUri, read by the next screen's view model) and then reports [next]; an
     * image that cannot be read reports Cancel.
     */
    private fun prepare(uri: Uri, next: PickupImageEffect) {
        selectedImageUri = uri
        viewModelScope.launch {
            val prepared = withContext(Dispatchers.IO) {
                try {
                    val context = contextProvider.getContext()
                    // A null stream and an undecodable image, for which decodeStream returns null,
                    // both end in false.
                    val bitmap = context.contentResolver.openInputStream(uri)?.use {
                        BitmapFactory.decodeStream(it)
                    } ?: return@withContext false
                    // One fixed file in the cache folder, truncated on each write, so every pick
                    // replaces the previous copy.
                    val file = File(context.cacheDir, PICKED_IMAGE_FILE)
                    file.outputStream().use {
                        // JPEG has no alpha channel, so any transparency in the picked image is
                        // lost. The file keeps the full decoded size.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }
                    // Set before the effect is emitted, so the next screen finds the path already
                    // published.
                    bitmapHandler.imageUri.value = file.absolutePath
                    true
                } catch (e: IOException) {
                    // A uri that no longer exists throws FileNotFoundException, which is an
                    // IOException, and ends in Cancel.
                    false
                }
            }
            // This runs back on viewModelScope's dispatcher. emit suspends only while a slow
            // collector has the one-slot buffer full.
            _effects.emit(if (prepared) next else PickupImageEffect.Cancel)
        }
    }

    companion object {
        /** The prepared copy of the picked image, in the app's cache folder. */
        const val PICKED_IMAGE_FILE = "picked_image.jpg"
    }
}
