package app.ui

import android.content.Context
import android.net.Uri

/**
 * Hands a saved image on to another service of the app (a suggested service of the saved-image
 * screen). The hand-over between screens comes with the services feature; until then nothing is
 * opened.
 */
object ServiceHandler {
    /** Opens [service] with the image at [uri], saved by the screen [savedName]. */
    @JvmStatic
    fun forward(context: Context, savedName: String, uri: Uri, service: String, isSample: Boolean) {
    }
}
