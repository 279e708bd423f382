/*
 * Adds chainable setters to FaceView, each calling onMutation before the change, and the value
 * equality that Epoxy diffs with. A click listener is wrapped so that Epoxy hands the model, its
 * holder and its position to the caller.
 */
package faces

import android.view.ViewParent
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

/**
 * The face model FacesController builds; [index] is the face's place in the list of faces found.
 */
class FaceModel : FaceView() {
    /**
     * Part of equals and hashCode, so a face that moved in the list is rebound.
     */
    var index = 0

    fun index(index: Int): FaceModel {
        onMutation()
        this.index = index
        return this
    }

    fun face(face: android.graphics.Bitmap?): FaceModel {
        onMutation()
        this.face = face
        return this
    }

    fun locked(locked: Boolean): FaceModel {
        onMutation()
        this.locked = locked
        return this
    }

    fun clickListener(listener: OnModelClickListener<FaceModel, Holder>): FaceModel {
        onMutation()
        // The wrapper is a View.OnClickListener, the type FaceView.bind attaches to the item view.
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FaceModel || !super.equals(other)) return false
        // Only whether a listener is set is compared, not which one, so a new listener instance
        // alone leaves the model equal.
        return index == other.index && face == other.face && locked == other.locked &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, so equal models hash alike; a null face adds 0.
        var result = super.hashCode()
        result = 31 * result + index
        result = 31 * result + (face?.hashCode() ?: 0)
        result = 31 * result + if (locked) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}
