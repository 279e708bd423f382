package enhance

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The enhance screen's state: the chosen zoom.
 */
class EnhanceViewModel : ViewModel() {

    /** The chosen zoom factor. */
    val zoom = MutableStateFlow(2)

    /** Chooses the zoom factor; [force] chooses it again even when it is the current one. */
    @JvmOverloads
    fun setZoom(zoom: Int, force: Boolean = false) {
        if (force || this.zoom.value != zoom) {
            this.zoom.value = zoom
        }
    }

    /** Goes on with the download that the premium screen interrupted. */
    fun resumeDownload() {
    }

    /** Goes on with the enhance at [zoom] that the premium screen interrupted. */
    fun resumeEnhance(zoom: Int, force: Boolean) {
        setZoom(zoom, force)
    }
}
