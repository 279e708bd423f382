/*
 * Immutable render request. Java code makes changed copies through copy$default, since Kotlin
 * default arguments cannot be used from Java.
 */
package models

import app.render.RenderType

/**
 * An anime render request: the picked image, the render quality and the style. Kept in
 * AnimeRepository.options.
 */
data class AnimeOptions(
    @JvmField val imageUri: String?,
    @JvmField val renderType: RenderType,
    @JvmField val effect: AnimeEffect?
) {
    /**
     * Example: mask 5 keeps imageUri and effect from options and takes the given renderType, which
     * must then be non-null or !! throws NullPointerException. With bit 1 set, a null renderType
     * is ignored.
     */
    companion object {
        /**
         * For the Java callers: a copy where each field whose bit is set in mask (bit 0 = imageUri,
         * bit 1 = renderType, bit 2 = effect) keeps the value of options and every other field
         * takes the given value.
         */
        @JvmStatic
        fun `copy$default`(
            options: AnimeOptions,
            imageUri: String?,
            renderType: RenderType?,
            effect: AnimeEffect?,
            mask: Int
        ): AnimeOptions = AnimeOptions(
            if (mask and 1 != 0) options.imageUri else imageUri,
            if (mask and 2 != 0) options.renderType else renderType!!,
            if (mask and 4 != 0) options.effect else effect
        )
    }
}
