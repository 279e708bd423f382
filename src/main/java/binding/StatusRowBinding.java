/*
 * Holds the ConstraintLayout root of a row and its text; the image argument is not stored.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class StatusRowBinding {
    public final ConstraintLayout rootLayout;
    public final TextView textView;

    public StatusRowBinding(ConstraintLayout rootLayout, TextView textView, ImageView imageView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }
}
