/*
 * Shows two images in one zoomable frame and lets a seekbar split them: the before frame shows
 * left of the split and the after frame right of it. Zoom and pan come from the ZoomEngine.
 * onUpdate shifts and resizes the frames and seekbar, then starts a SliderImageLoader for the
 * after image, while a pre-draw listener keeps the after image's matrix in step with the zoomed
 * before image. setBeforeImage comes first: it loads the before picture, unregisters the zoom
 * listener and, if resetZoom is set, locks zoom at 1. setAfterImage follows once the scroll range
 * is non-zero, and onEnabledChanged re-registers the listener and raises max zoom to 4.
 */
package ixvelio.app.remove.customview

import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomEngine
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import app.removebg.BitmapHandler
import binding.SliderBinding
import extensions.gone
import java.io.File
import kotlin.math.abs
import coil.Coil
import coil.request.ImageRequest
import slider.ScrollRangeException
import slider.SliderImageLoader
import ixvelio.app.remove.R
import kotlinx.coroutines.Job
import timber.log.Timber

class BeforeAfterImageSlider(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    ZoomEngine.Listener, SliderImageLoader.Listener {

    /**
     * Job of the latest SliderImageLoader load; a load started for an older state is cancelled
     * before each new one starts.
     */
    private var loadJob: Job? = null

    private var binding: SliderBinding

    init {
        // Inflated with attachToRoot false and added by hand, so the ConstraintLayout root is this
        // view's child and becomes the binding root.
        val view = LayoutInflater.from(context).inflate(R.layout.image_slider_layout, this, false)
        addView(view)
        // A view missing from the layout fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val afterImageViewId = ViewBindings.findChildViewById(view, R.id.after_image_view_id) as ImageView?
            ?: missingView(R.id.after_image_view_id)
        val afterPlaceholder = ViewBindings.findChildViewById(view, R.id.after_placeholder) as ImageView?
            ?: missingView(R.id.after_placeholder)
        val beforeImageViewId = ViewBindings.findChildViewById(view, R.id.before_image_view_id) as ImageView?
            ?: missingView(R.id.before_image_view_id)
        val flAfter = ViewBindings.findChildViewById(view, R.id.flAfter) as FrameLayout? ?: missingView(R.id.flAfter)
        val flBefore = ViewBindings.findChildViewById(view, R.id.flBefore) as FrameLayout? ?: missingView(R.id.flBefore)
        val groupSlider = ViewBindings.findChildViewById(view, R.id.groupSlider) as Group? ?: missingView(R.id.groupSlider)
        val seekbar = ViewBindings.findChildViewById(view, R.id.seekbar) as UnSeekableSeekBar? ?: missingView(R.id.seekbar)
        val seekbarDivider: View = ViewBindings.findChildViewById(view, R.id.seekbarDivider) ?: missingView(R.id.seekbarDivider)
        val sliderTutorialAnchor: View = ViewBindings.findChildViewById(view, R.id.sliderTutorialAnchor)
            ?: missingView(R.id.sliderTutorialAnchor)
        val viewThumb = ViewBindings.findChildViewById(view, R.id.viewThumb) as ImageView? ?: missingView(R.id.viewThumb)
        val zoomLayout = ViewBindings.findChildViewById(view, R.id.zoomLayout) as SnapZoomLayout? ?: missingView(R.id.zoomLayout)
        binding = SliderBinding(
            view as ConstraintLayout,
            afterImageViewId,
            afterPlaceholder,
            beforeImageViewId,
            flAfter,
            flBefore,
            groupSlider,
            seekbar,
            seekbarDivider,
            sliderTutorialAnchor,
            viewThumb,
            zoomLayout
        )
        // Min and max zoom both 1 keep the image unzoomable until onEnabledChanged raises the max
        // to 4.
        zoomLayout.setMinZoom(1f)
        zoomLayout.setMaxZoom(1f)
        zoomLayout.setOverScrollHorizontal(false)
        zoomLayout.setOverScrollVertical(true)
        zoomLayout.setOverPinchable(true)
        zoomLayout.setAllowFlingInOverscroll(false)
        zoomLayout.setOverPinchable(false)
        zoomLayout.setOneFingerScrollEnabled(true)
        zoomLayout.engine.addListener(this)
        zoomLayout.engine.setZoomEnabled(true)
        // Runs before every draw so the after image follows each zoom, pan and frame move;
        // returning true lets the draw go ahead.
        viewTreeObserver.addOnPreDrawListener {
            alignAfterImage()
            true
        }
    }

    /**
     * Draws the after image where the zoom layout draws the before image, at its zoom and pan,
     * wherever the after frame has moved: both halves then show the same pixels at the same place.
     */
    private fun alignAfterImage() {
        val after = binding.afterImageViewId
        val before = binding.beforeImageViewId
        // Nothing to align until both image views have a drawable.
        val afterDrawable = after.drawable ?: return
        val beforeDrawable = before.drawable ?: return
        // Starts from how the before view maps its own drawable, so the after image gets the same
        // fit.
        val matrix = Matrix(before.imageMatrix)
        // Maps after-drawable pixels onto before-drawable pixels: a 2000-px-wide before and a
        // 1000-px-wide after give an x factor of 2, so after pixel 500 lands where before pixel
        // 1000 does.
        matrix.preScale(
            beforeDrawable.intrinsicWidth.toFloat() / afterDrawable.intrinsicWidth,
            beforeDrawable.intrinsicHeight.toFloat() / afterDrawable.intrinsicHeight
        )
        // Moves into zoom-content coordinates, where the engine matrix then applies the current
        // zoom and pan.
        matrix.postTranslate(before.x, before.y)
        matrix.postConcat(binding.zoomLayout.engine.matrix)
        // View.x and y include translation, so the frame shifts set in onUpdate and layoutFrames
        // are taken back out here too.
        matrix.postTranslate(binding.zoomLayout.x - binding.flAfter.x - after.x, binding.zoomLayout.y - binding.flAfter.y - after.y)
        after.imageMatrix = matrix
    }

    /**
     * Path of the after image, set by setAfterImage; null makes onUpdate return early.
     */
    private var beforeImagePath: String? = null
    /**
     * Path of the before image, set by setBeforeImage and reloaded by setAfterImage's fallback.
     */
    private var afterImagePath: String? = null
    /**
     * When true, setBeforeImage snaps zoom back to 1 and caps max zoom at 1.
     */
    var resetZoom = true
    /**
     * Guards onEnabledChanged's one-time setup; setBeforeImage clears it so the setup runs again
     * for each new before image.
     */
    private var zoomInitialized = false
    /**
     * Cleared on detach, after which setBeforeImage no longer updates imageSize.
     */
    private var sizeReader: BitmapHandler? = BitmapHandler()
    var listener: FailureListener? = null
    private var imageSize: Pair<Int, Int> = Pair(0, 0)

    /**
     * Does nothing until both paths are set. When the scaled image is no wider than this view, any
     * gap between the engine's offset and the centred offset becomes a horizontal translation of
     * both frames.
     */
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        val beforeImagePath = beforeImagePath ?: return
        val afterImagePath = afterImagePath ?: return
        val currentPositionX = engine.computeHorizontalScrollOffset()
        val originImageWidth = engine.computeHorizontalScrollRange()
        val leftOffset = viewCenterX(originImageWidth)
        // With a 1080-px view and an 800-px range, leftOffset is -140; offset -100 takes the first
        // branch (diff -40, frames move 40 px left), offset -180 the second (frames move 40 px
        // right).
        if (leftOffset != currentPositionX && originImageWidth <= measuredWidth) {
            val message = "overfling to the " + (if (leftOffset < currentPositionX) "left" else "right") + " " + currentPositionX + " " + leftOffset + " "
            val logger = Timber.Forest
            logger.tag("LogService")
            logger.d(message)
            if (leftOffset < currentPositionX) {
                val diff = (leftOffset - currentPositionX).toFloat()
                binding.flBefore.translationX = diff
                binding.flAfter.translationX = diff
                binding.viewThumb.translationX = binding.viewThumb.translationX + diff
            } else {
                val diff = currentPositionX - leftOffset
                binding.flBefore.translationX = abs(diff).toFloat()
                binding.flAfter.translationX = abs(diff).toFloat()
                binding.viewThumb.translationX = binding.viewThumb.translationX + abs(diff)
            }
        } else {
            // Image wider than the view, or already centred: frames sit unshifted.
            binding.flBefore.translationX = 0f
            binding.flAfter.translationX = 0f
        }
        updateSeekbarWidth(engine)
        loadJob?.cancel()
        // The loader gets the engine's offset, this view's range and the engine's range, and
        // reports back through this view's listener methods.
        loadJob = SliderImageLoader(
            binding.afterImageViewId,
            binding.seekbar,
            engine.computeHorizontalScrollOffset(),
            this@BeforeAfterImageSlider.computeHorizontalScrollRange(),
            engine.computeHorizontalScrollRange(), this
        ).load(beforeImagePath)
        layoutFrames(engine)
    }

    /**
     * Centred offset for an image of this width: (1080 - 800) * -1 / 2 = -140; integer division
     * truncates toward zero, so a 279-px gap gives -139.
     */
    private fun viewCenterX(originImageWidth: Int) = (measuredWidth - originImageWidth) * -1 / 2

    override fun onEnabledChanged(enabled: Boolean) {
        binding.seekbar.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.groupSlider.visibility = if (enabled) View.VISIBLE else View.GONE
        // The first call after setBeforeImage re-registers the zoom listener, which setBeforeImage
        // removed.
        if (!zoomInitialized) {
            zoomInitialized = true
            binding.zoomLayout.engine.addListener(this)
            // Frames and seekbar are laid out only while max zoom is not yet 4.
            if (binding.zoomLayout.engine.getMaxZoom() != 4f) {
                layoutFrames(binding.zoomLayout.engine)
                updateSeekbarWidth(binding.zoomLayout.engine)
            }
            // Max zoom rises to 4 only in the callback passed to gone(200).
            binding.zoomLayout.gone(200) {
                binding.zoomLayout.engine.setMaxZoom(4f, ZoomApi.TYPE_ZOOM)
            }
        }
    }

    override fun onIdle(engine: ZoomEngine) {
    }

    /**
     * Example: seekbar 1000 px, max 100, progress 30, view 1080 px: thumb at 300 + 40 = 340, and a
     * 1000-px after frame is clipped at x 300. seekbar.max must be non-zero.
     */
    override fun onSeekChanged(progress: Int) {
        val thumbWidth = binding.seekbar.measuredWidth
        val drawableWidth = (binding.seekbar.measuredWidth * progress) / binding.seekbar.max
        val viewCenterX = (measuredWidth - thumbWidth) / 2
        binding.viewThumb.translationX = (drawableWidth + viewCenterX).toFloat()
        binding.seekbarDivider.translationX = binding.viewThumb.translationX

        val afterBounds = Rect()
        binding.flAfter.getDrawingRect(afterBounds)
        val afterClip = Rect(afterBounds)
        afterClip.left = (afterBounds.width() * progress) / binding.seekbar.max
        binding.flAfter.clipBounds = afterClip

        val beforeBounds = Rect()
        binding.flBefore.getDrawingRect(beforeBounds)
        val beforeClip = Rect(beforeBounds)
        // Uses flAfter's width (afterBounds), so both frames split at the same x even if their widths
        // differ.
        beforeClip.right = (afterBounds.width() * progress) / binding.seekbar.max
        binding.flBefore.clipBounds = beforeClip
    }

    fun setAfterImage(imageFile: String, useFallback: Boolean) {
        // The after image is stored in beforeImagePath, the field that onUpdate loads from.
        beforeImagePath = imageFile
        // A scroll range of 0 means the layout cannot yet be measured against the image.
        if (computeHorizontalScrollRange() == 0) {
            // The retry passes useFallback false, so this path recurses at most once, 1000 ms
            // later.
            if (useFallback && !afterImagePath.isNullOrEmpty()) {
                setBeforeImage(afterImagePath ?: "")
                gone(1000) {
                    setAfterImage(imageFile, false)
                }
            } else {
                // With no fallback, the failure is logged to every planted Timber tree and
                // reported to listener.
                val exception = ScrollRangeException("Unable to calculate horizontal scroll range")
                for (tree in Timber.forest()) {
                    tree.e(exception)
                }
                listener?.onLoadFailed()
            }
        } else {
            binding.afterImageViewId.visibility = VISIBLE
            binding.groupSlider.visibility = VISIBLE
            // A null size skips the load, leaving the after view visible but not loaded by this
            // call.
            BitmapHandler().getImageSize(imageFile)?.let { size ->
                binding.zoomLayout.engine.computeHorizontalScrollOffset()
                loadJob?.cancel()
                loadJob = SliderImageLoader(
                        binding.afterImageViewId,
                        binding.seekbar,
                        binding.zoomLayout.engine.computeHorizontalScrollOffset(),
                        this@BeforeAfterImageSlider.computeHorizontalScrollRange(),
                        binding.zoomLayout.engine.computeHorizontalScrollRange(), this
                    ).load(imageFile)
            }
        }
    }

    /**
     * Keeps both frames below the image top: a vertical offset of -60 moves them down 60 px, while
     * any positive offset leaves them at 0.
     */
    private fun layoutFrames(e: ZoomEngine) {
        val panY = e.computeVerticalScrollOffset()
        val offsetY = if (panY > 0) 0 else abs(panY)
        binding.flAfter.translationY = offsetY.toFloat()
        binding.flBefore.translationY = offsetY.toFloat()
        binding.flAfter.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Same rule as flBefore and the seekbar: a negative scroll offset uses the engine's image
            // width, otherwise the frame fills the parent.
            width = if (e.computeHorizontalScrollOffset() >= 0) LayoutParams.MATCH_PARENT else e.computeHorizontalScrollRange()
        }
        binding.flBefore.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = if (e.computeHorizontalScrollOffset() < 0) e.computeHorizontalScrollRange() else LayoutParams.MATCH_PARENT
        }
    }

    /**
     * The seekbar spans the image width while the horizontal offset is negative, as viewCenterX
     * gives for an image narrower than the view, and the parent width otherwise.
     */
    private fun updateSeekbarWidth(e: ZoomEngine) {
        binding.seekbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (e.computeHorizontalScrollOffset() < 0) {
                width = e.computeHorizontalScrollRange()
            } else {
                width = LayoutParams.MATCH_PARENT
            }
            // The divider height, 48 dp, is set 200 ms later.
            postDelayed({
                            val density = context.resources.displayMetrics.density
                            binding.seekbarDivider.updateLayoutParams {
                                height = (density * 48).toInt()
                            }
                        }, 200)
        }
    }

    /**
     * Once sizeReader is null, a later setBeforeImage keeps the old imageSize.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sizeReader = null
    }

    /**
     * Resets for a new pair: clearing the after path and cancelling its load stops onUpdate until
     * setAfterImage, the after views are hidden, and Coil loads the file into the before view.
     */
    fun setBeforeImage(file: String) {
        afterImagePath = file
        zoomInitialized = false
        // onEnabledChanged registers this again via engine.addListener(this).
        binding.zoomLayout.engine.removeListener(this)
        beforeImagePath = null
        loadJob?.cancel()
        if (resetZoom) {
            binding.zoomLayout.engine.zoomTo(
                1f,
                false
            )
            binding.zoomLayout.engine.setMaxZoom(1f, ZoomApi.TYPE_ZOOM)
        }
        // The placeholder is hidden here, so setPlaceholder must come after this call to stay
        // visible.
        binding.afterPlaceholder.visibility = GONE
        binding.afterImageViewId.visibility = INVISIBLE
        binding.groupSlider.visibility = GONE
        val beforeImageView = binding.beforeImageViewId
        val imageLoader = Coil.imageLoader(beforeImageView.context)
        val builder = ImageRequest.Builder(beforeImageView.context)
        builder.data(File(file))
        builder.target(beforeImageView)
        imageLoader.enqueue(builder.build())
        sizeReader?.getImageSize(file)?.let { pair ->
            imageSize = pair
        }
    }

    fun setPlaceholder(file: String) {
        val placeholderView = binding.afterPlaceholder
        val imageLoader = Coil.imageLoader(placeholderView.context)
        val builder = ImageRequest.Builder(placeholderView.context)
        builder.data(File(file))
        builder.target(placeholderView)
        imageLoader.enqueue(builder.build())
    }

    /**
     * Called by setAfterImage when the scroll range is 0 and no fallback applies.
     */
    fun interface FailureListener {
        fun onLoadFailed()
    }

    companion object {
        const val NO_STATE = 0
    }
}
