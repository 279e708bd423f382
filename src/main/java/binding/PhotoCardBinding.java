/*
 * Holds the image, frame, inner content layout and text of a photo card.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PhotoCardBinding {
    public final AppCompatImageView imageView;
    public final FrameLayout frameLayout;
    public final ConstraintLayout contentLayout;
    public final TextView textView;

    public PhotoCardBinding(ConstraintLayout rootLayout, AppCompatImageView imageView, FrameLayout frameLayout,
            ConstraintLayout contentLayout, TextView textView) {
        // The rootLayout argument is not stored, so this binding holds no reference back to the
        // card's root view.
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }
}
