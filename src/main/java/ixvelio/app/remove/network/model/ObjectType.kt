package ixvelio.app.remove.network.model

/**
 * A kind of object the server detects in a photo; the names are the server's.
 */
enum class ObjectType {
    person
}
