/*
 * Free and Original are singletons compared by identity. Custom is a data class compared by width
 * and height, so Custom(4, 5) equals any other Custom(4, 5).
 */
package app.crop

/**
 * A crop preset of the crop screen: [Free] crops any rectangle, [Original] keeps the image's own
 * width to height, [Custom] a fixed width:height.
 */
sealed class CropRatio {
    object Free : CropRatio()

    object Original : CropRatio()

    data class Custom(val width: Int, val height: Int) : CropRatio()

    companion object {
        /** The presets the crop screen lists, in order. */
        val presets: List<CropRatio> = listOf(
            Free, Original, Custom(1, 1), Custom(4, 5), Custom(3, 4), Custom(2, 3), Custom(9, 16),
            Custom(16, 9), Custom(4, 3), Custom(3, 2)
        )
    }
}
