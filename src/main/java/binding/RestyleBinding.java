/*
 * Inflates the restyle screen and binds its save button, the preview image and the styles list.
 * inflate checks the three ids in order and throws on the first one missing. It then casts only
 * the preview and the list, and leaves filling the list and changing the preview to the caller.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * Views of activity_restyle: the save button, the photo shown (restyled once a style is chosen) and
 * the list of styles.
 */
public final class RestyleBinding {
    public final ConstraintLayout root;
    /**
     * Typed as View, so any clickable widget fits here and no cast is applied.
     */
    public final View btnSave;
    /**
     * Only one image view is held, so the original and the restyled result are shown in the same
     * place by replacing its content.
     */
    public final ImageView ivRestylePreview;
    public final EpoxyRecyclerView rvStyles;

    public RestyleBinding(ConstraintLayout root, View btnSave, ImageView ivRestylePreview, EpoxyRecyclerView rvStyles) {
        this.root = root;
        this.btnSave = btnSave;
        this.ivRestylePreview = ivRestylePreview;
        this.rvStyles = rvStyles;
    }

    public static RestyleBinding inflate(LayoutInflater inflater) {
        // With a null parent the root comes back unattached, ready to be passed to setContentView
        // or placed by the caller.
        View root = inflater.inflate(R.layout.activity_restyle, null, false);
        // Order matters: index 1 is cast to ImageView and index 2 to EpoxyRecyclerView below.
        int[] ids = {R.id.btnSave, R.id.ivRestylePreview, R.id.rvStyles};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // On a missing id the exception is thrown before any binding exists, so the caller
            // never receives a partly filled object.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new RestyleBinding((ConstraintLayout) root, views[0], (ImageView) views[1], (EpoxyRecyclerView) views[2]);
    }
}
