/*
 * Holds the three views of the background editor's layout, the root frame, the original image and
 * the transparent-background image, as final fields the constructor sets once; nothing is looked
 * up here.
 */
package ixvelio.app.remove.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The views of edit_background_view, the content of EditBackgroundView.
 */
public final class EditBackgroundViewBinding {
    public final FrameLayout root;
    public final ImageView imgOriginal;
    public final ImageView transparentBackground;

    public EditBackgroundViewBinding(FrameLayout root, ImageView imgOriginal, ImageView transparentBackground) {
        this.root = root;
        this.imgOriginal = imgOriginal;
        this.transparentBackground = transparentBackground;
    }
}
