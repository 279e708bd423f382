package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root and the two panels; the image and text are dropped.
 */
public final class TwoPanelBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;

    public TwoPanelBinding(ConstraintLayout rootLayout, ImageView imageView, TextView textView, LinearLayout firstPanel,
            LinearLayout secondPanel) {
        this.rootLayout = rootLayout;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }
}
