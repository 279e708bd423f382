/*
 * Holds the photo item's image view and its two selection backgrounds, with root being the
 * PhotoItemView they were inflated into. The constructor stores them unchecked, and the fields
 * never change.
 */
package databinding;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import app.photo.ui.PhotoItemView;

/**
 * The children of photo_item_view, inflated into PhotoItemView itself.
 */
public final class PhotoItemBinding {
    public final PhotoItemView root;
    public final ShapeableImageView imageView;
    public final View selectedBg1;
    public final View selectedBg2;

    public PhotoItemBinding(PhotoItemView root, ShapeableImageView imageView, View selectedBg1, View selectedBg2) {
        this.root = root;
        this.imageView = imageView;
        this.selectedBg1 = selectedBg1;
        this.selectedBg2 = selectedBg2;
    }
}
