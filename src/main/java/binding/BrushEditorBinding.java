/*
 * Inflates the brush editor layout into a given parent and returns the layout root together with
 * its brush layer. Only inflate checks that the brush layer exists; the constructor stores
 * whatever it is handed.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;

/**
 * Views of view_brush_editor, the remove-background canvas's own layout: the root and the brush
 * layer.
 */
public final class BrushEditorBinding {
    public final FrameLayout root;
    public final BrushImageView drawView;

    public BrushEditorBinding(FrameLayout root, BrushImageView drawView) {
        this.root = root;
        this.drawView = drawView;
    }

    /**
     * Inflates the layout into parent and binds it.
     */
    public static BrushEditorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which is what lets the FrameLayout cast below succeed; addView then attaches it
        // explicitly.
        View root = inflater.inflate(R.layout.view_brush_editor, parent, false);
        parent.addView(root);
        // The search covers only the views under root, so a view with the same id elsewhere in
        // parent is never matched.
        BrushImageView drawView = ViewBindings.findChildViewById(root, R.id.drawView);
        // If the brush layer is missing, root has already been added to parent when this throws,
        // so the partly built layout stays attached.
        if (drawView == null) {
            // getResourceName gives the full package:type/entry name of the id, so the error names
            // the missing view rather than a number.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.drawView)));
        }
        return new BrushEditorBinding((FrameLayout) root, drawView);
    }
}
