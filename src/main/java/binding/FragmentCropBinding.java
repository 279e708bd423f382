/*
 * Inflates the crop screen, optionally attaches it to a parent, and binds the back and done
 * controls, the crop view and the ratio list. inflate checks the four ids in order and throws on
 * the first one missing, then casts only the crop view and the list. Nothing else in this class
 * configures the crop view or fills the list.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.canhub.cropper.CropImageView;

import ixvelio.app.remove.R;

/**
 * The crop screen (fragment_crop): back, done, the crop view and the ratio list.
 */
public final class FragmentCropBinding {
    public final ConstraintLayout root;
    /**
     * Typed as View, so back and done can be any widget and receive no cast.
     */
    public final View back;
    public final View done;
    public final CropImageView cropImageView;
    public final EpoxyRecyclerView rvShapes;

    public FragmentCropBinding(ConstraintLayout root, View back, View done, CropImageView cropImageView,
            EpoxyRecyclerView rvShapes) {
        this.root = root;
        this.back = back;
        this.done = done;
        this.cropImageView = cropImageView;
        this.rvShapes = rvShapes;
    }

    public static FragmentCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attach as false here returns the layout's own root, so the ConstraintLayout cast
        // below works whether or not the view is attached afterwards.
        View root = inflater.inflate(R.layout.fragment_crop, parent, false);
        // When attachToParent is false, parent is only handed to inflate to resolve layout params,
        // so it can be null. When it is true, parent must be non-null or addView throws.
        if (attachToParent) {
            // Attaching happens before the lookups, so a missing id throws after root has already
            // joined parent.
            parent.addView(root);
        }
        int[] ids = {R.id.back, R.id.done, R.id.cropImageView, R.id.rvShapes};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Indexes 2 and 3 must hold a CropImageView and an EpoxyRecyclerView respectively; any
        // other type throws ClassCastException here.
        return new FragmentCropBinding((ConstraintLayout) root, views[0], views[1], (CropImageView) views[2],
                (EpoxyRecyclerView) views[3]);
    }
}
