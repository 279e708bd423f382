/*
 * Holds the colour item's image and its two selection backgrounds, with root being the
 * ColorItemView they were inflated into. The constructor stores them unchecked, and the fields
 * never change.
 */
package databinding;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import app.photo.ui.ColorItemView;

/**
 * The children of color_item_view, inflated into ColorItemView itself.
 */
public final class ColorItemViewBinding {
    public final ColorItemView root;
    public final ShapeableImageView imageView;
    public final View selectedBg1;
    public final View selectedBg2;

    public ColorItemViewBinding(ColorItemView root, ShapeableImageView imageView, View selectedBg1, View selectedBg2) {
        this.root = root;
        this.imageView = imageView;
        this.selectedBg1 = selectedBg1;
        this.selectedBg2 = selectedBg2;
    }
}
