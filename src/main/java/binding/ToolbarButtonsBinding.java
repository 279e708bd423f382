/*
 * Keeps the root, an image button and an AppCompatButton from a toolbar-style layout; the three
 * images, the linear layout and the text are passed in but not stored.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarButtonsBinding {
    public final ConstraintLayout rootLayout;
    public final ImageButton imageButton;
    public final AppCompatButton button;

    public ToolbarButtonsBinding(ConstraintLayout rootLayout, ImageButton imageButton, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, LinearLayout linearLayout, TextView textView,
            AppCompatButton button) {
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.button = button;
    }
}
