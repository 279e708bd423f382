/*
 * Builds the Epoxy list of background choices for the current BackgroundOption. For colours, that
 * is a colour picker button followed by swatches; for photos, an optional photo picker button
 * followed by thumbnails. Setting the type, the selected id or the callbacks triggers a model
 * rebuild. Each click is forwarded to Callbacks together with the option and the colour or photo
 * url. scrollToSelectedPosition maps the selected id to its adapter position and scrolls to it,
 * either at once or after the list's next layout.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import app.photo.ui.BackgroundOption
import app.photo.ui.PhotoItemView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import kotlin.properties.Delegates

class BackgroundSelectionController : EpoxyController() {
    interface Callbacks {
        fun onColorSelected(colorType: BackgroundOption.ColorOption, backgroundName: String)
        fun onColorPickerClicked()

        fun onPhotoSelected(photoType: BackgroundOption.PhotoOption, backgroundName: String)
        fun onPhotoPickerClicked()
    }

    /**
     * Each assignment asks for a rebuild, even when the new value equals the old one.
     */
    var backgroundType by Delegates.observable<BackgroundOption?>(null) { _, _, _ -> requestModelBuild() }
    var selectedItemId by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }
    var callbacks by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }


    private fun buildColorModels(backgroundType: BackgroundOption.ColorOption) {
        val items = backgroundType.colors
        // With no colours the list stays empty, without even the picker button.
        if (items.isEmpty()) return
        addColorPickerButton()

        for (item in items) {
            Space8dpModel_()
                .id("space_$item")
                .addTo(this)
            ColorItemModel_()
                .id(item)
                .colorType(backgroundType)
                .itemSelected(item == selectedItemId)
                .color(item)
                .clickListener { model, _, _, _ ->
                    callbacks?.onColorSelected(model.colorType(), item)
                }
                .addTo(this)
        }
    }

    private fun buildPhotoModels(backgroundType: BackgroundOption.PhotoOption) {
        // Only the user's own photos get a picker: the large one while there are no photos yet,
        // and otherwise the small one placed before the thumbnails.
        if (backgroundType.isLocalPhoto) {
            //photo picker button
            if (backgroundType.backgrounds.isEmpty()) {
                AddPhotoItemViewLargeModel_()
                    .id("photo_picker_item_large")
                    .clickListener(::onLargePickPhotoClick)
                    .addTo(this)
            } else {
                AddPhotoItemViewModel_()
                    .id("photo_picker_item")
                    .clickListener(::onPickPhotoClick)
                    .addTo(this)
            }
        }

        // Space and item ids are built from the url, so each photo keeps the same ids across
        // rebuilds.
        for (item in backgroundType.backgrounds) {
            Space8dpModel_()
                .id("space_${item.url}")
                .addTo(this)
            PhotoItemViewModel_()
                .id(item.url)
                .itemSelected(selectedItemId == item.url)
                .photoUrl(item.url ?: "")
                .thumbnailUrl(item.thumbnailUrl ?: "")
                .photoType(backgroundType)
                .clickListener(::onPhotoItemClick)
                .addTo(this)
        }
    }

    private fun addColorPickerButton() {
        val event = ::onColorPickerClick
        AddColorItemViewModel_()
            .id("color_picker_item")
            .clickListener(event)
            .addTo(this)
    }

    override fun buildModels() {
        when (val type = backgroundType) {
            is BackgroundOption.ColorOption -> buildColorModels(type)
            is BackgroundOption.PhotoOption -> buildPhotoModels(type)
            null -> Unit
        }
    }

    /**
     * Does nothing when no type or selection is set, or when the selected id is not in the current
     * list.
     */
    fun scrollToSelectedPosition(recyclerView: EpoxyRecyclerView) {
        val type = backgroundType ?: return
        val selectedId = selectedItemId ?: return
        // E.g. the third colour (index 2) gives (2 + 1) * 2 = 6, after picker, space, item, space,
        // item and space; the third server photo, with no picker, gives 5.
        val position = getSelectedPosition(type, selectedId) ?: return

        // When a layout is pending, the scroll is handed to a listener that runs once the list has
        // been laid out.
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            recyclerView.scrollToPosition(position)
        } else {
            recyclerView.addOnLayoutChangeListener(ScrollOnLayoutChange(recyclerView, position))
        }
    }

    /**
     * Every item is preceded by a space model and the list starts with the picker button
     * (colours, own photos), so the item at index i sits at position (i + 1) * 2, or 2i + 1 where
     * there is no picker (the server's photos).
     */
    private fun getSelectedPosition(type: BackgroundOption, selectedId: String) =
        when (type) {
            is BackgroundOption.ColorOption -> type.colors.indexOf(selectedId)
            is BackgroundOption.PhotoOption -> type.backgrounds.indexOfFirst { it.url == selectedId }
        }.takeIf { it != -1 }?.plus(1)?.times(2)?.minus(if (type is BackgroundOption.PhotoOption && !type.isLocalPhoto) 1 else 0)

    private fun onColorPickerClick(view: View) {
        callbacks?.onColorPickerClicked()
    }

    private fun onPickPhotoClick(view: View) {
        callbacks?.onPhotoPickerClicked()
    }

    fun onLargePickPhotoClick(view: View) {
        callbacks?.onPhotoPickerClicked()
    }

    private fun onPhotoItemClick(
        model: PhotoItemViewModel_,
        itemView: PhotoItemView,
        view: View,
        position: Int,
    ) {
        // The photo's url is passed as the background name, just as the colour string is for
        // colours.
        callbacks?.onPhotoSelected(model.photoType(), model.photoUrl())
    }

    class ScrollOnLayoutChange(
        private val recyclerView: EpoxyRecyclerView,
        private val position: Int,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The listener removes itself first, so the scroll happens only once, on the first
            // layout change after it was added.
            v.removeOnLayoutChangeListener(this)
            recyclerView.scrollToPosition(position)
        }
    }
}
