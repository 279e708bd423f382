package picker

/**
 * A gallery album (a MediaStore bucket). The picker shows [name] as the title and loads the images
 * of the bucket [id].
 */
data class Album(
    val id: String,
    val name: String,
)
