package ixvelio.app.remove.data

/**
 * Body of the server's backgrounds list (RestServerInterface.fetchBackgrounds).
 */
data class BackgroundResponse(
    val backgrounds: List<PhotoBackground>?
)
