/*
 * Holds the views of a panel rooted in a ConstraintLayout and exposes four of them under a second
 * set of names, so the same object can be read through either naming.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionPanelBinding {
    public final ConstraintLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final TextView textView;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    /** The names EnhancePopupFragment reads: the root, the pro panel, the free panel and the sale text. */
    public final ConstraintLayout root;
    public final ConstraintLayout contentPanel;
    public final ConstraintLayout footerPanel;
    public final TextView title;

    public ActionPanelBinding(ConstraintLayout rootLayout, View firstView, View secondView, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, TextView textView, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer) {
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.textView = textView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        // The alias fields get the same references as the first set, so root and rootLayout,
        // contentPanel and secondContainer, footerPanel and firstContainer, and title and textView
        // always name one view each; contentPanel takes the second container and footerPanel the
        // first.
        this.root = rootLayout;
        this.contentPanel = secondContainer;
        this.footerPanel = firstContainer;
        this.title = textView;
    }
}
