package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.PhotoEditorView;

/**
 * Views of activity_edit_photo: the root and the photo editor view. Callers name the editor view
 * both editorView and canvasView; the two fields hold the same view.
 */
public final class EditPhotoBinding {
    public final ConstraintLayout root;
    public final PhotoEditorView editorView;
    public final PhotoEditorView canvasView;

    public EditPhotoBinding(ConstraintLayout root, PhotoEditorView editorView) {
        this.root = root;
        this.editorView = editorView;
        this.canvasView = editorView;
    }

    public static EditPhotoBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_edit_photo, null, false);
        PhotoEditorView editorView = ViewBindings.findChildViewById(root, R.id.editorView);
        if (editorView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.editorView)));
        }
        return new EditPhotoBinding((ConstraintLayout) root, editorView);
    }
}
