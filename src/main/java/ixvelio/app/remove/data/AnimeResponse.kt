package ixvelio.app.remove.data

/**
 * Body of the server's anime render (RestServerInterface.renderAnime): the result image and, when
 * asked for, the result video (else null).
 */
data class AnimeResponse(
    val imageUrl: String,
    val videoUrl: String?
)
