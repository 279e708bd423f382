/*
 * Rebuilds the crop screen's arguments from a navigation Bundle.
 */
package app.crop

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The crop screen's arguments (as safe-args generates them): the image to crop and the mask cropped
 * with it.
 */
data class CropImageArgs(val bitmapPath: String, val maskPath: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CropImageArgs {
            // A Bundle without bitmapPath throws, while a missing maskPath just gives null.
            val bitmapPath = bundle.getString("bitmapPath")
                ?: throw IllegalArgumentException("Argument \"bitmapPath\" is missing and does not have an android:defaultValue")
            return CropImageArgs(bitmapPath, bundle.getString("maskPath"))
        }
    }
}
