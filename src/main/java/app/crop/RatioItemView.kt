/*
 * A FrameLayout that inflates the ratio item binding into itself when built. It keeps plain fields
 * for the ratio, the selection and the click listener.
 */
package app.crop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import binding.RatioItemViewBinding
import common.DimensionUtils

/**
 * One preset of the crop screen's ratio list: an icon shaped like the ratio and its label
 * ([RatioItemViewModel] binds them).
 */
class RatioItemView(context: Context) : FrameLayout(context) {

    @JvmField
    val binding: RatioItemViewBinding = RatioItemViewBinding.inflate(LayoutInflater.from(context), this)

    /** The long side of a fixed ratio's icon. */
    val maxIconSize: Int = DimensionUtils.dpToPx(context, 32)

    /**
     * Defaults until the view is bound: the free ratio, not selected, and no click handling.
     */
    var ratio: CropRatio = CropRatio.Free
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null
}
