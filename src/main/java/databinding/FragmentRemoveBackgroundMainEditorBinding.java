/*
 * Binds the remove-background editor's views. inflate creates the layout and optionally attaches
 * it; bind looks up every required view under a root and builds the binding, so bind also serves a
 * view inflated elsewhere. Every field of a built binding is non-null, because bind throws on the
 * first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.screen.removebg.customview.BrushEditorView;

/**
 * The remove-background editor (fragment_remove_background_main_editor).
 */
public final class FragmentRemoveBackgroundMainEditorBinding {
    public final ConstraintLayout root;
    public final View back;
    public final View save;
    public final View btnRefresh;
    public final View btnCrop;
    public final View preview;
    public final View undo;
    public final View redo;
    public final BrushEditorView vSnapPad;
    public final MiniMapImageView minimap;
    public final View brushSize;
    public final TabLayout tabLayout;
    public final Slider slider;
    public final View editBackground;
    public final View blockView;
    public final Button btnRetry;

    public FragmentRemoveBackgroundMainEditorBinding(ConstraintLayout root, View back, View save, View btnRefresh,
            View btnCrop, View preview, View undo, View redo, BrushEditorView vSnapPad, MiniMapImageView minimap,
            View brushSize, TabLayout tabLayout, Slider slider, View editBackground, View blockView, Button btnRetry) {
        this.root = root;
        this.back = back;
        this.save = save;
        this.btnRefresh = btnRefresh;
        this.btnCrop = btnCrop;
        this.preview = preview;
        this.undo = undo;
        this.redo = redo;
        this.vSnapPad = vSnapPad;
        this.minimap = minimap;
        this.brushSize = brushSize;
        this.tabLayout = tabLayout;
        this.slider = slider;
        this.editBackground = editBackground;
        this.blockView = blockView;
        this.btnRetry = btnRetry;
    }

    public static FragmentRemoveBackgroundMainEditorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but never attaching through the inflater gives the root the
        // parent's layout params and keeps the returned view the layout root. Attaching is done
        // separately, so bind always receives that root rather than parent.
        View root = inflater.inflate(R.layout.fragment_remove_background_main_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that the layout lacks.
     */
    public static FragmentRemoveBackgroundMainEditorBinding bind(View rootView) {
        // views[i] holds the view for ids[i], and the constructor call reads them by index. So
        // vSnapPad at index 7 is cast to BrushEditorView and btnRetry at 14 to Button. Inserting
        // an id shifts every later index.
        int[] ids = {
                R.id.back, R.id.save, R.id.btnRefresh, R.id.btnCrop, R.id.preview, R.id.undo, R.id.redo,
                R.id.vSnapPad, R.id.minimap, R.id.brushSize, R.id.tabLayout, R.id.slider, R.id.editBackground,
                R.id.blockView, R.id.btnRetry
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Only the first missing id is reported, named from the root's resources in the
                // form package:id/name.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // rootView itself is cast to ConstraintLayout, so the layout root must be one. A view of
        // the wrong class throws ClassCastException here rather than later.
        return new FragmentRemoveBackgroundMainEditorBinding((ConstraintLayout) rootView, views[0], views[1],
                views[2], views[3], views[4], views[5], views[6], (BrushEditorView) views[7],
                (MiniMapImageView) views[8], views[9], (TabLayout) views[10], (Slider) views[11], views[12],
                views[13], (Button) views[14]);
    }
}
