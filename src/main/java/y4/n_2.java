package y4;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding of minimap_view (MiniMapImageView): C is the magnifier's card, D the magnifier.
 */
public final class n_2 {
    public final FrameLayout root;
    public final View C;
    public final View D;

    public n_2(FrameLayout root, View magnifierCardView, View magnifierView, int unused) {
        this.root = root;
        this.C = magnifierCardView;
        this.D = magnifierView;
    }
}
