/*
 * Inflates the edit-photo screen and binds its root and nine child views. inflate looks up each id
 * in a fixed order and fails on the first one that is missing, then casts each found view to its
 * constructor type by array position. The editor view is published under two field names that
 * point to one object.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.PhotoEditorView;

/**
 * Views of activity_edit_photo: the root, the top bar's buttons, the photo editor view, the
 * detected objects, the tool bar and the remove button. Callers name the editor view both
 * editorView and canvasView; the two fields hold the same view.
 */
public final class EditPhotoBinding {
    public final ConstraintLayout root;
    public final TextView btnBack;
    public final TextView btnUndo;
    public final TextView btnRedo;
    public final TextView btnRevert;
    public final TextView btnSave;
    public final PhotoEditorView editorView;
    /**
     * Holds the same reference as editorView, so a change made through either name is visible
     * through the other.
     */
    public final PhotoEditorView canvasView;
    public final DetectedObjectsView objectsView;
    public final EditToolsView toolsView;
    public final TextView btnRemove;

    public EditPhotoBinding(ConstraintLayout root, TextView btnBack, TextView btnUndo, TextView btnRedo,
            TextView btnRevert, TextView btnSave, PhotoEditorView editorView, DetectedObjectsView objectsView,
            EditToolsView toolsView, TextView btnRemove) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnUndo = btnUndo;
        this.btnRedo = btnRedo;
        this.btnRevert = btnRevert;
        this.btnSave = btnSave;
        this.editorView = editorView;
        // Assigned from editorView on purpose; the constructor has no separate canvas parameter.
        this.canvasView = editorView;
        this.objectsView = objectsView;
        this.toolsView = toolsView;
        this.btnRemove = btnRemove;
    }

    public static EditPhotoBinding inflate(LayoutInflater inflater) {
        // A null parent means root's own layout_ attributes are not resolved against any parent,
        // and root is left unattached for the caller to place.
        View root = inflater.inflate(R.layout.activity_edit_photo, null, false);
        // Position in this array is the contract with the casts below. For example, index 5 must
        // be the editor view, 6 the objects view and 7 the tools view. Reordering the ids without
        // reordering the casts makes one of them throw ClassCastException.
        int[] ids = {R.id.btnBack, R.id.btnUndo, R.id.btnRedo, R.id.btnRevert, R.id.btnSave, R.id.editorView,
                R.id.objectsView, R.id.toolsView, R.id.btnRemove};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // The check stops at the first missing id. If btnUndo is absent, the message names
            // btnUndo, and btnRedo and the ids after it are never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast trusts that the layout declares the expected widget type for that id; a
        // mismatch fails here rather than at the lookup.
        return new EditPhotoBinding((ConstraintLayout) root, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (PhotoEditorView) views[5],
                (DetectedObjectsView) views[6], (EditToolsView) views[7], (TextView) views[8]);
    }
}
