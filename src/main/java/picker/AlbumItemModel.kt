/*
 * Epoxy row that binds one album's name and click listener to a TextView; unbind clears the
 * listener again.
 */
package picker

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/**
 * One row of the album list: the album's name. Rows are equal when they show the same album.
 */
class AlbumItemModel(
    private val album: Album,
    private val clickListener: View.OnClickListener,
) : EpoxyModel<TextView>() {

    override fun getDefaultLayout(): Int = R.layout.item_album

    override fun bind(view: TextView) {
        view.text = album.name
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: TextView) {
        view.setOnClickListener(null)
    }

    /**
     * The click listener is left out of equality, so a new listener alone does not make Epoxy
     * rebind the row. super.equals covers Epoxy's own fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AlbumItemModel || !super.equals(other)) return false
        return album == other.album
    }

    /**
     * Built from the same fields as equals, so equal rows hash alike.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + album.hashCode()
}
