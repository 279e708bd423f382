/*
 * Immutable snapshot that EditorViewModel publishes through a StateFlow. Each change is a copy
 * with some fields replaced, so collectors can compare old and new values. result and mediaType
 * decide what the media container shows. loadingState, error, showRetry and rateLimitRetrySeconds
 * drive the overlays and dialogs.
 */
package anime

import app.state.LoadingState
import editor.EditorItem

/**
 * State of the anime result screen (AnimeResultActivity, UiUpdateFunction). The fields are plain
 * Java fields as well, since the Java listeners read them. isImageSaved, isVideoSaved,
 * showRefreshTooltip and rateLimitRetrySeconds are one-shot: the screen clears them once handled.
 */
data class EditorState(
    /** The rendered result, null until the first render has finished. */
    @JvmField val result: Result? = null,
    @JvmField val selectedItem: EditorItem? = null,
    @JvmField val items: List<EditorItem> = emptyList(),
    /** Non-null while a render or a save is running. */
    @JvmField val loadingState: LoadingState? = null,
    /** The failure behind showRetry, if any. */
    @JvmField val error: Throwable? = null,
    @JvmField val isImageSaved: Boolean = false,
    @JvmField val isVideoSaved: Boolean = false,
    /** EditorViewModel.MEDIA_TYPE_IMAGE or EditorViewModel.MEDIA_TYPE_VIDEO. */
    @JvmField val mediaType: Int = EditorViewModel.MEDIA_TYPE_IMAGE,
    @JvmField val showRefreshTooltip: Boolean = false,
    @JvmField val shouldFinish: Boolean = false,
    @JvmField val showRetry: Boolean = false,
    /** Seconds until the server accepts a new render, set when the rate limit was hit. */
    @JvmField val rateLimitRetrySeconds: Int? = null
) {
    /**
     * A rendered result: the image, the video (null when there is none) and the path of the saved
     * file (empty until saved).
     */
    data class Result(
        @JvmField val imageUrl: String,
        @JvmField val videoUrl: String?,
        @JvmField val savedPath: String
    )

    /**
     * Loading is derived, not stored: any non-null loadingState counts, whatever message it
     * carries.
     */
    fun isLoading(): Boolean = loadingState != null

    /**
     * Each mask bit, from 1 up to 2048, stands for one field in declaration order. A set bit keeps
     * state's value, and a clear bit takes the argument. Passing all twelve bits (4095) returns an
     * equal copy. To change only loadingState, pass 4087, which is 4095 minus 8. With bit 4 clear,
     * a null items throws, because the list must be non-null. With bit 4 set, any items value is
     * ignored.
     */
    companion object {
        /**
         * For the Java callers: a copy where each field whose bit is set in mask (bit 0 = result,
         * ..., bit 11 = rateLimitRetrySeconds) keeps the value of state and every other field takes
         * the given value.
         */
        @JvmStatic
        fun `copy$default`(
            state: EditorState,
            result: Result?,
            selectedItem: EditorItem?,
            items: List<EditorItem>?,
            loadingState: LoadingState?,
            error: Throwable?,
            isImageSaved: Boolean,
            isVideoSaved: Boolean,
            mediaType: Int,
            showRefreshTooltip: Boolean,
            shouldFinish: Boolean,
            showRetry: Boolean,
            rateLimitRetrySeconds: Int?,
            mask: Int
        ): EditorState = EditorState(
            if (mask and 1 != 0) state.result else result,
            if (mask and 2 != 0) state.selectedItem else selectedItem,
            if (mask and 4 != 0) state.items else items!!,
            if (mask and 8 != 0) state.loadingState else loadingState,
            if (mask and 16 != 0) state.error else error,
            if (mask and 32 != 0) state.isImageSaved else isImageSaved,
            if (mask and 64 != 0) state.isVideoSaved else isVideoSaved,
            if (mask and 128 != 0) state.mediaType else mediaType,
            if (mask and 256 != 0) state.showRefreshTooltip else showRefreshTooltip,
            if (mask and 512 != 0) state.shouldFinish else shouldFinish,
            if (mask and 1024 != 0) state.showRetry else showRetry,
            if (mask and 2048 != 0) state.rateLimitRetrySeconds else rateLimitRetrySeconds
        )
    }
}
