/*
 * Exposes the two LinearLayout panels of a ConstraintLayout root; the first panel argument becomes
 * leftPanel and the second becomes rightPanel. The image and the text are not stored.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoPanelBinding {
    public final ConstraintLayout root;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;

    public TwoPanelBinding(ConstraintLayout rootLayout, ImageView imageView, TextView textView, LinearLayout firstPanel,
            LinearLayout secondPanel) {
        this.root = rootLayout;
        this.leftPanel = firstPanel;
        this.rightPanel = secondPanel;
    }
}
