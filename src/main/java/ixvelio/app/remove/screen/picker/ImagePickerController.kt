/*
 * Feeds paged gallery uris into a grid of square image cells and puts a camera cell before the
 * models of each build. Every cell, camera or image, routes its click to the static onImageClick.
 * That method tells the two cases apart only by whether the model carries a uri.
 */
package ixvelio.app.remove.screen.picker

import android.content.Context
import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import picker.Album
import picker.PickerImageModel
import picker.PickerImageView

/**
 * The picker's gallery grid (three columns): the camera cell first, then the images of the
 * selected album as they are submitted.
 */
class ImagePickerController(
    feature: String,
    context: Context,
    private val listener: Listener,
) : PagingDataEpoxyController<Uri>() {
    interface Listener {
        fun onImagePicked(uri: Uri, isSampleImage: Boolean)
        fun onCameraRequested()
    }

    /** Three square cells fill the screen's width. */
    private val cellSize = context.resources.displayMetrics.widthPixels / 3
    private var album: Album? = null

    /** The album whose images are submitted next; the model ids carry it. */
    fun setAlbum(album: Album) {
        this.album = album
    }

    /**
     * Because the camera cell comes first, the image at paging position 0 sits at adapter position
     * 1. Ids include the album id, so switching albums gives fresh ids for the same positions.
     */
    override fun buildItemModel(currentPosition: Int, item: Uri?): EpoxyModel<*> =
        PickerImageModel()
            .uri(item)
            .cellSize(cellSize)
            .clickListener { model, parentView, clickedView, position ->
                onImageClick(this, model, parentView, clickedView, position)
            }
            .id("image_${album?.id}_$currentPosition")

    override fun addModels(models: List<EpoxyModel<*>>) {
        val camera = PickerImageModel()
            .cellSize(cellSize)
            .clickListener { model, parentView, clickedView, position ->
                onImageClick(this, model, parentView, clickedView, position)
            }
            .id("camera")
        super.addModels(listOf(camera) + models)
    }

    companion object {
        /**
         * A gallery image is picked as it is; it is never a sample. The camera cell has no uri.
         */
        @JvmStatic
        fun onImageClick(
            controller: ImagePickerController,
            model: PickerImageModel,
            holder: PickerImageView.Holder,
            view: View,
            position: Int,
        ) {
            val uri = model.uri()
            if (uri == null) {
                controller.listener.onCameraRequested()
            } else {
                controller.listener.onImagePicked(uri, false)
            }
        }
    }
}
