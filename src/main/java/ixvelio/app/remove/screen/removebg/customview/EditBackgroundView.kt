/*
 * Shows an image inside a pinch-zoomable layout, over a checkerboard and an optional chosen
 * background. The chosen background is either a colour at some opacity or a blurred photo. The
 * init block inflates the layout, binds the original image and the checkerboard, and sets the zoom
 * range and overscroll. Once the first bitmap is set and the image has been laid out,
 * fitTransparentBackground gives the checkerboard and the chosen background the size of the rect
 * from ImageFit.fitRect. The hidden flag for the checkerboard is stored so that this later fit
 * still respects it.
 */
package ixvelio.app.remove.screen.removebg.customview

import ixvelio.app.remove.databinding.EditBackgroundViewBinding
import com.otaliastudios.zoom.ZoomLayout
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import coil.load
import ixvelio.app.remove.R
import com.otaliastudios.zoom.ZoomEngine

class EditBackgroundView(context: Context, attrs: AttributeSet?) : ZoomLayout(context, attrs) {

    private val binding: EditBackgroundViewBinding

    private var initialBitmap: Bitmap? = null

    private var zoomEngine: ZoomEngine? = null

    /**
     * The layout is inflated without being attached and then added as this ZoomLayout's content; a
     * missing image or checkerboard id throws while the view is being constructed.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.edit_background_view, this, false)
        addView(layout)
        val imgOriginal = ViewBindings.findChildViewById(layout, R.id.imgOriginal) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.imgOriginal))
            )
        val transparentBackground = ViewBindings.findChildViewById(layout, R.id.transparent_background) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.transparent_background))
            )
        binding = EditBackgroundViewBinding(layout as FrameLayout, imgOriginal, transparentBackground)

        // Zoom runs from 1x to four times that, and the content may be panned, pinched and flung
        // past its edges.
        setMinZoom(1f)
        setMaxZoom(4f)
        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
    }

    /** The chosen background, between the checkerboard and the cut-out. */
    private val imgBackground = requireViewById<ImageView>(R.id.imgBackground)

    /**
     * While the finger is down on the screen's touch area the chosen background is hidden, so the
     * cut-out shows over the checkerboard as it came from the editor.
     */
    fun setTouching(touching: Boolean) {
        imgBackground.isInvisible = touching
    }

    /** A colour behind the cut-out at the opacity (0-100). */
    fun setColorBackground(color: Int, opacity: Float) {
        // Clears any blur left by an earlier photo background; an opacity of 50 gives alpha 0.5.
        imgBackground.setRenderEffect(null)
        imgBackground.setImageDrawable(ColorDrawable(color))
        imgBackground.alpha = opacity / 100f
    }

    /** The photo at the url behind the cut-out, blurred by blur (0-100, as the saved image is). */
    fun setPhotoBackground(url: String, blur: Float) {
        imgBackground.alpha = 1f
        // The url is kept in the view's tag, so a call that only changes the blur does not load
        // the same photo again.
        if (imgBackground.tag != url) {
            imgBackground.tag = url
            imgBackground.load(url)
        }
        // Maps blur 0-100 to a radius of 0-25, e.g. blur 40 gives 10; a radius of 0 removes the
        // effect instead of creating one.
        val radius = blur / 100f * 25f
        imgBackground.setRenderEffect(
            if (radius > 0f) RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) else null
        )
    }

    /**
     * Read again by fitTransparentBackground, which may run later than the setter, after the
     * image's first layout.
     */
    private var transparentBackgroundHidden = false

    fun setTransparentBackgroundHidden(hidden: Boolean) {
        transparentBackgroundHidden = hidden
        binding.transparentBackground.isVisible = !hidden
    }

    fun setInitialImageBitmap(bitmap: Bitmap) {
        // Prevent from calling this method twice
        if (initialBitmap != null) return
        initialBitmap = bitmap

        binding.imgOriginal.setImageBitmap(bitmap)
        // If the image is already laid out with no layout pending, the fit runs now; otherwise it
        // waits for the next layout, after the new bitmap has been measured.
        if (binding.imgOriginal.isLaidOut && !binding.imgOriginal.isLayoutRequested) {
            fitTransparentBackground(this)
        } else {
            binding.imgOriginal.doOnLayout {
                fitTransparentBackground(this)
            }
        }

    }

    /**
     * Takes exactly the size the parent offers and throws when either spec is unbounded; children
     * are then measured with at most that size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) throw RuntimeException("RemoveBackgroundEditorView must be used with fixed dimensions (e.g. match_parent)")

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)

        val widthExactlyMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
        val heightExactlyMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        measureChildren(widthExactlyMeasureSpec, heightExactlyMeasureSpec)
    }

    companion object {
        /**
         * Uses the zoom engine's current matrix, so the result depends on the zoom at the moment
         * of the fit; sizes are truncated to whole pixels, e.g. a rect 1079.6 wide gives 1079.
         */
        private fun fitTransparentBackground(view: EditBackgroundView) {
            val fitRect = ImageFit.fitRect(view.binding.imgOriginal, view.engine.matrix)
            val transparentBackgroundLp =
                view.binding.transparentBackground.layoutParams as FrameLayout.LayoutParams
            transparentBackgroundLp.width = fitRect.width().toInt()
            transparentBackgroundLp.height = fitRect.height().toInt()
            view.binding.transparentBackground.layoutParams = transparentBackgroundLp
            // The chosen background covers the same rect as the checkerboard.
            view.imgBackground.layoutParams = (view.imgBackground.layoutParams as FrameLayout.LayoutParams).also {
                it.width = transparentBackgroundLp.width
                it.height = transparentBackgroundLp.height
            }
            // Shown after the fit unless setTransparentBackgroundHidden(true) was called.
            view.binding.transparentBackground.isVisible = !view.transparentBackgroundHidden
        }
    }
}
