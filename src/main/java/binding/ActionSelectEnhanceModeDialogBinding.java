/*
 * Holds the views of the enhance-mode dialog layout, so callers reach them without findViewById;
 * getRoot returns the ScrollView that the dialog shows.
 */
package binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of action_select_enhance_mode_dialog. The pro title and subtitle are not kept.
 */
public final class ActionSelectEnhanceModeDialogBinding implements ViewBinding {
    /**
     * rootView is private and reachable only through getRoot, which is typed as ScrollView so
     * callers need no cast.
     */
    private final ScrollView rootView;
    public final ImageButton ibClose;
    public final AppCompatImageView ivSelectedImage;
    public final LinearLayout layoutFree;
    public final ConstraintLayout layoutPro;

    /**
     * The fields are final and assigned once here with no null checks, so the creator must pass
     * views that were actually found in the layout, in this parameter order.
     */
    public ActionSelectEnhanceModeDialogBinding(ScrollView rootView, ImageButton ibClose,
            AppCompatImageView ivSelectedImage, LinearLayout layoutFree, ConstraintLayout layoutPro,
            TextView tvProSubtitle, TextView tvProTitle) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.ivSelectedImage = ivSelectedImage;
        this.layoutFree = layoutFree;
        this.layoutPro = layoutPro;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
