package app.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri

/**
 * The suspend functions of [RemoveBackgroundRepository] that Kotlin callers use. The repository is
 * Java, and Kotlin sees a Java method that takes a Continuation as suspend only when it implements
 * a suspend function declared in Kotlin, as here.
 */
interface RemoveBackgroundOperations {

    /** The decoded file, or null when it cannot be loaded. */
    suspend fun getBitmapFromFilePath(filePath: String): Bitmap?

    /** Writes the bitmap as PNG to a temporary file and returns its path. */
    suspend fun saveBitmapToTempFile(bitmap: Bitmap, fileName: String): String

    /** The source cut out by the alpha of the mask, or null when that fails. */
    suspend fun removeBackground(source: Bitmap, mask: Bitmap): Bitmap?

    /** The part of the bitmap inside the rect, or null when the rect does not fit the bitmap. */
    suspend fun cropBitmapByRect(bitmap: Bitmap, rect: Rect): Bitmap?

    /** The bitmap over a fill of the colour (a Color.parseColor string) at the opacity (0-100). */
    suspend fun editWithColor(bitmap: Bitmap, color: String, opacity: Float): Bitmap?

    /** The bitmap over the photo at the path or url, blurred by the strength (0-100). */
    suspend fun applyPhotoBackground(path: String, bitmap: Bitmap, blur: Float): Bitmap?

    /** Saves the bitmap to the gallery; its content uri, or null when saving fails. */
    suspend fun saveBitmapToGallery(bitmap: Bitmap, format: Bitmap.CompressFormat): Uri?
}
