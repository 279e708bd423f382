/*
 * Builds and binds a list item for one crop-ratio choice, creating a RatioItemView in code instead
 * of inflating a layout. The builder setters store values on the model and call onMutation, so
 * changes made after the model is added can be detected. addTo then requires that setRatio was
 * called. bind copies the listener, selection and ratio onto the view. handlePostBind reads them
 * back from the view to size and pick the icon, set the label and wire the container. equals,
 * hashCode and the diffing bind treat the click listener only as present or absent.
 */
package app.crop

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import common.DimensionUtils
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.remove.R

open class RatioItemViewModel : EpoxyModel<RatioItemView>(), GeneratedModel<RatioItemView>, RatioItemModelBuilder {
    /**
     * Bit 0 is set by setRatio and checked in addTo.
     */
    @JvmField
    val assignedFlags: BitSet = BitSet(3)
    @JvmField
    var itemSelected: Boolean = false
    @JvmField
    var clickListener: View.OnClickListener? = null
    @JvmField
    var ratio: CropRatio? = null

    /**
     * The required-value check runs after the model is added, so a missing ratio fails while the
     * controller is building its models, before any bind.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags.get(0)) {
            throw IllegalStateException("A value is required for setRatio")
        }
    }

    override fun setKey(key: CharSequence): RatioItemModelBuilder {
        this.id(key)
        return this
    }

    override fun setClickListener(onClickListener: View.OnClickListener?): RatioItemModelBuilder {
        this.onMutation()
        this.clickListener = onClickListener
        return this
    }

    override fun setItemSelected(itemSelected: Boolean): RatioItemModelBuilder {
        this.onMutation()
        this.itemSelected = itemSelected
        return this
    }

    /**
     * A ratio passed through this setter is never null, and the ratio!! reads in both bind methods
     * depend on that.
     */
    override fun setRatio(cropRatio: CropRatio?): RatioItemModelBuilder {
        if (cropRatio == null) {
            throw IllegalArgumentException("ratio cannot be null")
        }
        this.assignedFlags.set(0)
        this.onMutation()
        this.ratio = cropRatio
        return this
    }

    /**
     * This model has no layout resource because buildView constructs the view directly.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * The new view wraps its content in both directions; MarginLayoutParams lets a parent apply
     * margins.
     */
    override fun buildView(parent: ViewGroup): View = RatioItemView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * Throws if any setter ran between addTo and binding, because onMutation is called in every
     * setter.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: RatioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Runs after bind, so view.ratio, view.itemSelected and view.clickListener already hold this
     * model's values.
     */
    override fun handlePostBind(view: RatioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val icon = view.binding.icon
        val params = icon.layoutParams as FrameLayout.LayoutParams
        // Icon size follows the aspect of the ratio, with fixed sizes for the presets and square ratios
        val size = when (val currentRatio = view.ratio) {
            CropRatio.Free -> Pair(DimensionUtils.dpToPx(view.context, 30), DimensionUtils.dpToPx(view.context, 24))
            CropRatio.Original -> Pair(DimensionUtils.dpToPx(view.context, 28), DimensionUtils.dpToPx(view.context, 28))
            is CropRatio.Custom -> {
                val width = currentRatio.width
                val height = currentRatio.height
                if (width == height) {
                    val side = DimensionUtils.dpToPx(view.context, 28)
                    Pair(side, side)
                } else if (width > height) {
                    val maxSize = view.maxIconSize
                    Pair(maxSize, height * maxSize / width)
                } else {
                    // A tall ratio fills the height instead. For 3:4 with 48 px, the icon is 36 by
                    // 48 px.
                    val maxSize = view.maxIconSize
                    Pair(width * maxSize / height, maxSize)
                }
            }
        }
        params.width = size.first
        params.height = size.second
        // Reassigning layoutParams makes the icon lay itself out again at the new size.
        icon.layoutParams = params
        icon.setImageResource(
            when (view.ratio) {
                CropRatio.Free -> R.drawable.ic_ratio_free_normal
                CropRatio.Original -> R.drawable.ic_ratio_original
                is CropRatio.Custom -> R.drawable.ic_ratio_normal
            }
        )
        // Presets take their labels from string resources, while custom ratios show their raw
        // numbers, such as "16:9".
        view.binding.label.text = when (val currentRatio = view.ratio) {
            CropRatio.Free -> view.resources.getString(R.string.crop_preset_free)
            CropRatio.Original -> view.resources.getString(R.string.crop_preset_original)
            is CropRatio.Custom -> "${currentRatio.width}:${currentRatio.height}"
        }
        view.binding.container.isSelected = view.itemSelected
        view.binding.container.setOnClickListener(view.clickListener)
    }

    override fun bind(view: RatioItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.ratio = ratio!!
    }

    /**
     * If the previous model is also a RatioItemViewModel, only fields that differ are pushed to
     * the view. Any other model type gets a full bind, the same as bind(view).
     */
    override fun bind(view: RatioItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is RatioItemViewModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.ratio = ratio!!
            return
        }
        val ratioItemViewModel = previouslyBoundModel
        // A listener update happens only when one model has a listener and the other has none,
        // which is the same test equals uses.
        if (clickListener == null != (ratioItemViewModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != ratioItemViewModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (ratio != ratioItemViewModel.ratio) {
            view.ratio = ratio!!
        }
    }

    /**
     * Clearing the listener stops a recycled view from keeping this model's click handler.
     */
    override fun unbind(view: RatioItemView) {
        view.clickListener = null
    }

    /**
     * super.equals covers the base model state such as the id. Models are then equal when ratio
     * and selection match and both have, or both lack, a listener.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is RatioItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val ratioItemViewModel = other
        if (ratio != ratioItemViewModel.ratio) {
            return false
        }
        return if (itemSelected != ratioItemViewModel.itemSelected) {
            false
        } else clickListener == null == (ratioItemViewModel.clickListener == null)
    }

    /**
     * Combines the base hash, three zero terms, the ratio hash, 1 when selected and 1 when a
     * listener is set, using the multiplier 31. These are the same fields equals compares.
     */
    override fun hashCode(): Int {
        return 31 * ((31 * ((31 * ((31 * ((31 * (super.hashCode() + 0)) + 0)) + 0)) + (if (ratio != null) ratio!!.hashCode() else 0)) + if (itemSelected) 1 else 0) + if (clickListener != null) 1 else 0)
    }

    /**
     * The item takes every span, so in a grid it fills a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun id(id: Long): EpoxyModel<RatioItemView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "RatioItemViewModel_{ratio_Ratio=" + ratio + ", itemSelected_Boolean=" + itemSelected + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
