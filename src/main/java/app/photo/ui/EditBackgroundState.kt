/*
 * Immutable screen state in which every field has a default, so EditBackgroundState() is the blank
 * start. Changes are made by copying with new values rather than by mutating. Java callers, which
 * cannot omit arguments as Kotlin's copy allows, go through the static copy with a bit mask.
 */
package app.photo.ui

import android.graphics.Bitmap
import android.net.Uri
import app.state.LoadingState

/**
 * The edit-background screen's state: the offered backgrounds, the selected one (an option and
 * the colour or photo url picked in it), the colour's opacity and the photo's blur (both 0-100),
 * the image being edited, the save progress and the saved image, and the index of the selected
 * option among the backgrounds (its tab).
 */
data class EditBackgroundState(
    val backgrounds: List<BackgroundOption>? = null,
    val selectedItem: Pair<BackgroundOption, String?>? = null,
    val opacity: Float = 100f,
    val blur: Float = 0f,
    val bitmap: Bitmap? = null,
    val progress: LoadingState? = null,
    val savedImageUri: Uri? = null,
    val isReadyToShow: Boolean = false,
    val selectedOptionIndex: Int = 0,
) {
    /**
     * copy hands its values to the constructor in declaration order, not its own parameter order;
     * for example, mask 20 (bits 2 and 4) keeps selectedOptionIndex and opacity from state and
     * takes the other seven from the arguments, mask 0 ignores state entirely, and 511 returns an
     * equal copy of state.
     */
    companion object {
        /**
         * For the Java callers: a copy where each field whose bit is set in mask (bit 0 =
         * bitmap, 1 = backgrounds, 2 = selectedOptionIndex, 3 = selectedItem, 4 = opacity, 5 = blur,
         * 6 = progress, 7 = savedImageUri, 8 = isReadyToShow) keeps the value of state and every
         * other field takes the given value.
         */
        @JvmStatic
        fun copy(
            state: EditBackgroundState,
            bitmap: Bitmap?,
            backgrounds: List<BackgroundOption>?,
            selectedOptionIndex: Int,
            selectedItem: Pair<BackgroundOption, String?>?,
            opacity: Float,
            blur: Float,
            progress: LoadingState?,
            savedImageUri: Uri?,
            isReadyToShow: Boolean,
            mask: Int
        ): EditBackgroundState = EditBackgroundState(
            if (mask and 2 != 0) state.backgrounds else backgrounds,
            if (mask and 8 != 0) state.selectedItem else selectedItem,
            if (mask and 16 != 0) state.opacity else opacity,
            if (mask and 32 != 0) state.blur else blur,
            if (mask and 1 != 0) state.bitmap else bitmap,
            if (mask and 64 != 0) state.progress else progress,
            if (mask and 128 != 0) state.savedImageUri else savedImageUri,
            if (mask and 256 != 0) state.isReadyToShow else isReadyToShow,
            if (mask and 4 != 0) state.selectedOptionIndex else selectedOptionIndex
        )
    }
}
