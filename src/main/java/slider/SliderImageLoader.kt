/*
 * Loads a file into the slider's image view with Coil. Once the image shows, it enables the seek
 * bar and places the split over the middle of the visible part, unless the user already dragged
 * it. From then on the split is reported on every progress change, and also once right after
 * setup.
 */
package slider

import android.widget.ImageView
import android.widget.SeekBar
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import ixvelio.app.remove.customview.UnSeekableSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Loads the after image of the before/after slider into [imageView] and drives [seekBar] for it.
 * [scrollOffset] and [contentRange] are the zoom engine's horizontal pan and image width, and
 * [viewScrollRange] the slider's own width: until the user drags, the split stays in the middle of
 * the visible part of the image, whatever the zoom.
 */
class SliderImageLoader(
    private val imageView: ImageView,
    private val seekBar: UnSeekableSeekBar,
    private val scrollOffset: Int,
    private val viewScrollRange: Int,
    private val contentRange: Int,
    private val listener: Listener,
) {
    interface Listener {
        /** The slider can be used (true) once the after image is shown. */
        fun onEnabledChanged(enabled: Boolean)

        /** The split moved to [progress] of the seek bar's max. */
        fun onSeekChanged(progress: Int)
    }

    fun load(path: String): Job {
        // MainScope, used when no lifecycle owner is attached, is not cancelled with the view.
        val scope = imageView.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
        return scope.launch(Dispatchers.Main.immediate) {
            val request = ImageRequest.Builder(imageView.context).data(File(path)).target(imageView).build()
            val loaded = imageView.context.imageLoader.execute(request) is SuccessResult
            // A zero content width disables the slider and keeps the division below from dividing
            // by zero.
            val enabled = loaded && contentRange > 0
            listener.onEnabledChanged(enabled)
            if (!enabled) {
                return@launch
            }
            if (seekBar.tag != DRAGGED) {
                // E.g. pan 300, slider width 1000, content 2000 and max 100: the middle is at 800,
                // so progress becomes 40.
                val middle = scrollOffset + viewScrollRange / 2
                // The multiplication is done as Long so a large width times max cannot overflow
                // Int, and the result is clamped into the bar's range.
                seekBar.progress = (middle.toLong() * seekBar.max / contentRange).toInt().coerceIn(0, seekBar.max)
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    listener.onSeekChanged(progress)
                }

                override fun onStartTrackingTouch(bar: SeekBar) {
                    // Marks the bar so that a later load keeps the user's split.
                    bar.tag = DRAGGED
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                }
            })
            // Reports the starting position, which was set before this listener was attached.
            listener.onSeekChanged(seekBar.progress)
        }
    }

    private companion object {
        /** Tag of a seek bar the user has dragged: its split is kept. */
        const val DRAGGED = "dragged"
    }
}
