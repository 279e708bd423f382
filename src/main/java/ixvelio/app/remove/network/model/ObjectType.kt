package ixvelio.app.remove.network.model

/**
 * A kind of object the server detects in a photo; the names are the server's.
 */
enum class ObjectType {
    /** An upright figure. */
    person,

    /** Any other object. */
    other
}
