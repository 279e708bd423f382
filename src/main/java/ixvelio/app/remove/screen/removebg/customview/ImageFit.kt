/*
 * Works out where an image view's image ends up on screen.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView

/**
 * Where an ImageView's image is drawn.
 */
object ImageFit {
    /**
     * The rect the image takes inside the view (its drawable's bounds through the view's image
     * matrix), then mapped by matrix (a zoom engine's); empty without an image.
     */
    @JvmStatic
    fun fitRect(imageView: ImageView, matrix: Matrix): RectF {
        val drawable = imageView.drawable ?: return RectF()
        // Example: a 100×50 drawable under an image matrix that scales by 2 and moves down by 50
        // becomes (0, 50, 200, 150) before the zoom matrix is applied.
        val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        imageView.imageMatrix.mapRect(rect)
        matrix.mapRect(rect)
        return rect
    }
}
