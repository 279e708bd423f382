package app.removebg

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import java.io.IOException

/**
 * Reads and writes the app's images: size of an image file, decoding, saving to the gallery. One
 * instance is shared through Koin, and it holds the image the user picked last.
 */
class BitmapHandler {

    /**
     * The picked image (a uri or path string), null before any pick; view models read it through
     * ImageProcessor.imageUri.
     */
    val imageUri = MutableStateFlow<String?>(null)

    /**
     * Width and height of the image in [file], read from its header only; null when the file is
     * not a decodable image.
     */
    fun getImageSize(file: File): Pair<Int, Int>? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
    }

    /** [getImageSize] of the image file at [path]. */
    fun getImageSize(path: String): Pair<Int, Int>? = getImageSize(File(path))

    /**
     * Decodes the image at [filePath]; throws IOException when it cannot be decoded.
     */
    fun loadBitmap(filePath: String): Bitmap {
        return BitmapFactory.decodeFile(filePath) ?: throw IOException("Cannot decode $filePath")
    }

    /**
     * Saves [bitmap] in [format] to the gallery, in Pictures/[albumName], and returns its content
     * uri (null when the gallery refuses the entry).
     */
    fun saveToGallery(bitmap: Bitmap, albumName: String, format: Bitmap.CompressFormat): Uri? {
        val extension = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            else -> "webp"
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${albumName}_${System.currentTimeMillis()}.$extension")
            put(MediaStore.Images.Media.MIME_TYPE, if (extension == "jpg") "image/jpeg" else "image/$extension")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$albumName")
        }
        val resolver = IxveLioApplication.instance.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) }
            ?: throw IOException("Cannot write $uri")
        return uri
    }

    /**
     * Writes [bitmap] in [format] to the file [fileName] in the app's cache folder, replacing an
     * older one, and returns its path.
     */
    fun saveToTempFile(bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): String {
        val file = File(IxveLioApplication.instance.cacheDir, fileName)
        file.outputStream().use { bitmap.compress(format, 100, it) }
        return file.absolutePath
    }
}
