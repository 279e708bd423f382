/*
 * Shows one row per album and turns a tap on a row into onAlbumSelected.
 */
package ixvelio.app.remove.screen.picker

import com.airbnb.epoxy.EpoxyController
import picker.Album
import picker.AlbumItemModel

/**
 * The picker's album list. The caller sets the albums and then requests a model build.
 */
class AlbumPickerController : EpoxyController() {
    interface Listener {
        fun onAlbumSelected(album: Album)
    }

    private var listener: Listener? = null
    private var albums: List<Album> = emptyList()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setAlbum(albums: List<Album>) {
        this.albums = albums
    }

    override fun buildModels() {
        for (album in albums) {
            // The listener is read when the row is tapped, so a listener set after the build still
            // gets taps; with none set, the tap is dropped.
            AlbumItemModel(album) { listener?.onAlbumSelected(album) }
                .id("album_${album.id}")
                .addTo(this)
        }
    }
}
