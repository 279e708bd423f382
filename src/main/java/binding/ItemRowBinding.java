/*
 * Holds the ConstraintLayout root, a text and an image of a row as final fields set once in the
 * constructor; it does no lookup of its own.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemRowBinding {
    public final ConstraintLayout rootLayout;
    public final TextView textView;
    public final ImageView imageView;

    public ItemRowBinding(ConstraintLayout rootLayout, TextView textView, ImageView imageView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.imageView = imageView;
    }
}
