package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has the same constructor shape and kept fields as ActionPanelBinding.
 */
public final class ActionSheetBinding {
    public final ConstraintLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final TextView textView;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;

    /**
     * Only six views are stored. The three images and the first five texts are dropped, and the
     * last TextView becomes textView.
     */
    public ActionSheetBinding(ConstraintLayout rootLayout, View firstView, View secondView, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, TextView textView, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer) {
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.textView = textView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }
}
