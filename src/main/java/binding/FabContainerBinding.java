package binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.customview.RotationFloatingActionButton;

/**
 * Holds views strongly, so keep it only as long as the views live.
 */
public final class FabContainerBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final FrameLayout frameLayout;

    /**
     * The image, the rotating action button and the text are accepted but not stored.
     */
    public FabContainerBinding(ConstraintLayout rootLayout, Button button, FrameLayout frameLayout,
            ImageView imageView, RotationFloatingActionButton floatingButton, TextView textView) {
        this.root = rootLayout;
        this.button = button;
        this.frameLayout = frameLayout;
    }
}
