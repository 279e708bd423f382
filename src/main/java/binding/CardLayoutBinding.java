/*
 * Carries references to the views of a card layout, including a nested PanelBinding, so callers
 * reach them as fields rather than through repeated lookups.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import components.PanelBinding;

public final class CardLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final View view;
    public final LinearLayout firstLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final ImageView firstImage;
    public final PanelBinding panel;
    public final LinearLayout thirdLayout;
    public final FrameLayout frameLayout;
    public final ImageView secondImage;
    public final TextView thirdText;
    public final TextView fifthText;

    public CardLayoutBinding(ConstraintLayout rootLayout, View view, LinearLayout firstLayout, LinearLayout secondLayout,
            TextView firstText, TextView secondText, ImageView firstImage, PanelBinding panel, LinearLayout thirdLayout,
            FrameLayout frameLayout, ImageView secondImage, TextView thirdText, TextView fourthText,
            ConstraintLayout innerLayout, TextView fifthText) {
        // Twelve of the fifteen arguments are kept; secondLayout, fourthText and innerLayout are
        // not stored and cannot be reached through this object. The field names follow the
        // argument names, so there is a fifthText field but no fourthText field.
        this.rootLayout = rootLayout;
        this.view = view;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstImage = firstImage;
        this.panel = panel;
        this.thirdLayout = thirdLayout;
        this.frameLayout = frameLayout;
        this.secondImage = secondImage;
        this.thirdText = thirdText;
        this.fifthText = fifthText;
    }
}
