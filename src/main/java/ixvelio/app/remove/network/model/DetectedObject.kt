package ixvelio.app.remove.network.model

/**
 * An object the server found in a photo: its kind and its bounding box in the photo's pixels
 * (right and bottom exclusive).
 */
data class DetectedObject(
    val type: ObjectType?,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)

/**
 * Body of the server's answer to RestServerInterface.detectObjects.
 */
data class DetectedObjectsResponse(
    val objects: List<DetectedObject>?
)
