/*
 * Builder-style setters over PickerImageView's fields. Each calls onMutation first, so Epoxy can
 * reject changes made after the model was added to a controller.
 */
package picker

import android.net.Uri
import android.view.ViewParent
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

/**
 * The gallery cell model the picker builds. Two cells are equal when they show the same image at
 * the same size; a click listener counts only by being present.
 */
class PickerImageModel : PickerImageView() {

    fun uri(): Uri? = uri

    fun uri(uri: Uri?): PickerImageModel {
        onMutation()
        this.uri = uri
        return this
    }

    fun cellSize(cellSize: Int): PickerImageModel {
        onMutation()
        this.cellSize = cellSize
        return this
    }

    fun clickListener(listener: OnModelClickListener<PickerImageModel, Holder>): PickerImageModel {
        onMutation()
        // The wrapper hands the callback the model, its holder, the clicked view and its position
        // instead of a bare view.
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PickerImageModel || !super.equals(other)) return false
        // Example: two cells with the same uri and size but different listeners are equal, so
        // swapping only the listener does not rebind. Adding or removing a listener does rebind.
        return uri == other.uri && cellSize == other.cellSize &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + cellSize
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}
