/*
 * Holds the minimap's root frame, the card around the magnifier and the magnifier itself as final
 * fields, all given to the constructor; nothing is looked up here.
 */
package ixvelio.app.remove.databinding;

import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import ixvelio.app.remove.customview.MagnifierView;

/**
 * View binding of minimap_view (MiniMapImageView): the magnifier's card and the magnifier.
 */
public final class MinimapViewBinding {
    public final FrameLayout root;
    public final CardView magnifierCardView;
    public final MagnifierView magnifierView;

    public MinimapViewBinding(FrameLayout root, CardView magnifierCardView, MagnifierView magnifierView) {
        this.root = root;
        this.magnifierCardView = magnifierCardView;
        this.magnifierView = magnifierView;
    }
}
