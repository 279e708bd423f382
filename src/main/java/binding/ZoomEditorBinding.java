/*
 * Keeps three image buttons and a ZoomImageView from the otaliastudios zoom library; the
 * rootLayout argument is not stored, so this object gives no reference to the root.
 */
package binding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.zoom.ZoomImageView;

public final class ZoomEditorBinding {
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final ZoomImageView zoomImage;

    public ZoomEditorBinding(ConstraintLayout rootLayout, ImageButton firstButton, ImageButton secondButton,
            ImageButton thirdButton, ZoomImageView zoomImage) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.zoomImage = zoomImage;
    }
}
