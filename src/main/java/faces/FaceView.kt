/*
 * Epoxy inflates item_face, and Holder finds the image and lock views once. bind applies face,
 * locked and clickListener on every bind, and unbind clears the listener so a recycled view does
 * not call an old one. FaceModel sets the three fields.
 */
package faces

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

/**
 * One face of the enhance screen's faces list: the face cut from the image, dimmed and marked when
 * it is locked (Pro only).
 */
abstract class FaceView : EpoxyModelWithHolder<FaceView.Holder>() {
    var face: Bitmap? = null
    var locked = false
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_face

    override fun bind(holder: Holder) {
        // A null face clears the image.
        holder.image.setImageBitmap(face)
        // A locked face is drawn at 40% opacity. Every bind sets the alpha, so a recycled view
        // that was locked returns to 1.
        holder.image.alpha = if (locked) LOCKED_ALPHA else 1f
        holder.lock.isVisible = locked
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun unbind(holder: Holder) {
        holder.itemView.setOnClickListener(null)
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var image: ImageView
        lateinit var lock: View

        override fun bindView(itemView: View) {
            this.itemView = itemView
            // The !! fails at bind time if item_face lacks either id.
            image = itemView.findViewById<ImageView>(R.id.ivFace)!!
            lock = itemView.findViewById<View>(R.id.tvLocked)!!
        }
    }

    private companion object {
        const val LOCKED_ALPHA = 0.4f
    }
}
