package slider

/**
 * The before/after slider could not measure its horizontal scroll range, so the after image cannot
 * be lined up with the before image.
 */
class ScrollRangeException(message: String) : Exception(message)
