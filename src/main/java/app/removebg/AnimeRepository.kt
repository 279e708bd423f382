package app.removebg

import android.app.Application
import app.data.ContextStore
import app.network.RestServerInterface
import app.render.RenderType
import models.AnimeOptions

/**
 * Holds the anime request being prepared. One instance (a Koin single) is shared by the screens
 * that build the request (the render-type sheet sets the render type) and the result screen that
 * sends it. The application, the REST server and the ContextStore are for sending the request,
 * which belongs to the anime feature and is not part of this shell yet.
 */
class AnimeRepository(
    private val application: Application,
    private val call: RestServerInterface,
    private val contextStore: ContextStore
) {
    /** FAST_RENDER until the render-type sheet stores the user's choice. */
    @JvmField
    var options = AnimeOptions(null, RenderType.FAST_RENDER, null)
}
