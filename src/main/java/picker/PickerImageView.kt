/*
 * Epoxy model with a holder for one gallery cell. Bind sizes the cell square, loads the image or
 * the camera icon, and sets the listener, which unbind clears.
 */
package picker

import android.net.Uri
import android.view.View
import android.widget.ImageView
import coil.load
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

/**
 * One square cell of the picker's gallery grid. A cell without [uri] is the camera cell.
 */
abstract class PickerImageView : EpoxyModelWithHolder<PickerImageView.Holder>() {
    var uri: Uri? = null
    var cellSize: Int = 0
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_picker_image

    override fun bind(holder: Holder) {
        // Width and height are both set on every bind, so a recycled cell takes the current size.
        // A cellSize of 0 leaves the cell with no area.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = cellSize
            height = cellSize
        }
        val uri = uri
        if (uri == null) {
            holder.imageView.setImageResource(R.drawable.ic_camera)
        } else {
            // Coil loads the uri into the view asynchronously.
            holder.imageView.load(uri)
        }
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun unbind(holder: Holder) {
        holder.itemView.setOnClickListener(null)
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var imageView: ImageView

        override fun bindView(itemView: View) {
            this.itemView = itemView
            // The !! throws if the layout has no ivImage.
            imageView = itemView.findViewById<ImageView>(R.id.ivImage)!!
        }
    }
}
