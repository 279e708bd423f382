package app.photo.ui

import android.graphics.Bitmap
import android.net.Uri
import app.state.LoadingState

/**
 * The edit-background screen's state: the offered backgrounds, the selected one (an option and
 * the colour or photo url picked in it), the colour's opacity and the photo's blur (both 0-100),
 * the image being edited, the save progress and the saved image.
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
)
