package ixvelio.app.remove.data

/**
 * One photo background offered by the server: the full image, its thumbnail and the category the
 * edit-background screen groups it under.
 */
data class PhotoBackground(
    val url: String?,
    val thumbnailUrl: String?,
    val category: String?
)
