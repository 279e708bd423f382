/*
 * Lists the faces as Epoxy models, one per face in [faces] order, and reports taps back with each
 * face's area. Setting either property rebuilds the models. A tap reaches the static onFaceClick
 * through the shared ModelCallback, which looks the face up again by the model's index before
 * calling the listener.
 */
package ixvelio.app.remove.screen.enhance

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import app.dispatch.ModelCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import faces.FaceModel
import faces.FaceView

/**
 * The faces found in the enhance screen's image, each cut from it; past [unlockedCount] they are
 * locked (Pro only). A tap goes through ModelCallback (kind 3) to [onFaceClick].
 */
class FacesController(private val listener: Listener) : EpoxyController() {

    interface Listener {
        /** The face at [index] (its area in the image's pixels) was tapped. */
        fun onFaceClick(index: Int, area: Rect, locked: Boolean)
    }

    /** The faces found: each area in the image's pixels and the face cut from the image. */
    var faces: List<Pair<Rect, Bitmap>> = emptyList()
        set(value) {
            field = value
            // Each assignment requests a build, even when the new list equals the old one.
            requestModelBuild()
        }

    /** How many faces, from the first, are not locked. */
    var unlockedCount: Int = Int.MAX_VALUE
        set(value) {
            // The default of Int.MAX_VALUE leaves every face unlocked; with 2, the faces at index
            // 0 and 1 are open and those from index 2 onward are locked.
            field = value
            requestModelBuild()
        }

    /** ModelCallback implements Epoxy's raw OnModelClickListener, which is this one. */
    @Suppress("UNCHECKED_CAST")
    private val clickListener = ModelCallback(this, 3) as OnModelClickListener<FaceModel, FaceView.Holder>

    override fun buildModels() {
        // The id comes from the area's flattened string, so a face keeps its model id across
        // rebuilds as long as its area stays the same.
        faces.forEachIndexed { index, (area, face) ->
            FaceModel()
                .index(index)
                .face(face)
                .locked(index >= unlockedCount)
                .clickListener(clickListener)
                .id("face", area.flattenToString())
                .addTo(this)
        }
    }

    companion object {
        @JvmStatic
        fun onFaceClick(controller: FacesController, model: FaceModel, holder: FaceView.Holder, view: View, position: Int) {
            // The list may have changed since the model was bound; an index that is no longer in
            // [faces] drops the tap.
            val area = controller.faces.getOrNull(model.index)?.first ?: return
            controller.listener.onFaceClick(model.index, area, model.locked)
        }
    }
}
