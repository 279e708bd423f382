/*
 * Exposes a close button and the exit and share controls, which are LinearLayouts rather than
 * buttons, so a click listener set on them covers the whole layout.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SplitControlsBinding {
    public final ConstraintLayout root;
    public final ImageButton btnClose;
    public final LinearLayout btnExit;
    public final LinearLayout btnShare;

    public SplitControlsBinding(ConstraintLayout rootLayout, ImageButton imageButton, LinearLayout firstLayout,
            LinearLayout secondLayout, ImageView imageView, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText) {
        this.root = rootLayout;
        this.btnClose = imageButton;
        // firstLayout becomes btnExit and secondLayout becomes btnShare; the image and the four
        // texts are not kept.
        this.btnExit = firstLayout;
        this.btnShare = secondLayout;
    }
}
