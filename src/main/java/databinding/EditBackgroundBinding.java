/*
 * Binds the edit-background screen's views in one pass. inflate looks up each required id under
 * the root and fails at once if one is absent, so a binding that is built holds no null view. The
 * private constructor leaves inflate as the only way to get one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView;

/**
 * The views of fragment_edit_background, the edit-background screen.
 */
public final class EditBackgroundBinding {
    public final ConstraintLayout root;
    public final View back;
    public final View undo;
    public final View redo;
    public final View save;
    public final EditBackgroundView brushView;
    public final View touchArea;
    public final Slider slider;
    public final TabLayout tabLayout;
    public final EpoxyRecyclerView rvBackground;
    public final View blockView;

    private EditBackgroundBinding(ConstraintLayout root, View back, View undo, View redo, View save,
            EditBackgroundView brushView, View touchArea, Slider slider, TabLayout tabLayout,
            EpoxyRecyclerView rvBackground, View blockView) {
        this.root = root;
        this.back = back;
        this.undo = undo;
        this.redo = redo;
        this.save = save;
        this.brushView = brushView;
        this.touchArea = touchArea;
        this.slider = slider;
        this.tabLayout = tabLayout;
        this.rvBackground = rvBackground;
        this.blockView = blockView;
    }

    public static EditBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_background, parent, attachToParent);
        // Each id's position here is the index its view takes in views and in the constructor call
        // below. Adding or moving an id means changing both; for example, brushView is index 4 and
        // is cast to EditBackgroundView.
        int[] ids = {R.id.back, R.id.undo, R.id.redo, R.id.save, R.id.brushView, R.id.touchArea, R.id.slider,
                R.id.tabLayout, R.id.rvBackground, R.id.blockView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id and names it by its full resource name, in the
                // form package:id/slider.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast assumes the layout gives that id the matching class; a view of a different
        // class throws ClassCastException here.
        return new EditBackgroundBinding((ConstraintLayout) root, views[0], views[1], views[2], views[3],
                (EditBackgroundView) views[4], views[5], (Slider) views[6], (TabLayout) views[7],
                (EpoxyRecyclerView) views[8], views[9]);
    }
}
