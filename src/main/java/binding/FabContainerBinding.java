/*
 * Binds a tutorial overlay rooted in a ConstraintLayout. bind finds five children by id in a fixed
 * order, fails on the first missing one, and passes them to the constructor, which keeps the root,
 * the dismiss button and the spotlight frame.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.RotationFloatingActionButton;

public final class FabContainerBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final FrameLayout frameLayout;

    /**
     * The arrow, the rotating action button and the message text are checked by bind but not
     * retained.
     */
    public FabContainerBinding(ConstraintLayout rootLayout, Button button, FrameLayout frameLayout,
            ImageView imageView, RotationFloatingActionButton floatingButton, TextView textView) {
        this.root = rootLayout;
        this.button = button;
        this.frameLayout = frameLayout;
    }

    /**
     * Binds Home's add-photo tutorial (view_home_tutorial): the dismiss button, the spotlight
     * frame around the copy of the add-photo button, the arrow and the message.
     */
    public static FabContainerBinding bind(View root) {
        // id is reassigned before each lookup, so when one returns null it still holds that view's
        // id and the exception after the nested ifs names it; for example, a missing arrow reports
        // ivTutorialArrow.
        int id = R.id.btnTutorialDismiss;
        Button button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.layoutTutorialSpotlight;
            FrameLayout frameLayout = ViewBindings.findChildViewById(root, id);
            if (frameLayout != null) {
                id = R.id.ivTutorialArrow;
                ImageView imageView = ViewBindings.findChildViewById(root, id);
                if (imageView != null) {
                    id = R.id.vTutorialAddPhoto;
                    RotationFloatingActionButton floatingButton = ViewBindings.findChildViewById(root, id);
                    if (floatingButton != null) {
                        id = R.id.tvTutorialMessage;
                        TextView textView = ViewBindings.findChildViewById(root, id);
                        if (textView != null) {
                            // The cast assumes root is itself the ConstraintLayout at the top of
                            // the layout; any other type throws ClassCastException.
                            return new FabContainerBinding((ConstraintLayout) root, button, frameLayout,
                                    imageView, floatingButton, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
