/*
 * Binds view_photo_editor and hands out its root and drawing layer. inflate is the only place that
 * looks views up; the constructor stores whatever it is given.
 */
package canvas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SnapDrawingView;

/**
 * Views of view_photo_editor, the photo editor view's own layout: the root and the drawing layer.
 */
public final class EditorCanvasHolder {
    public final FrameLayout root;
    public final SnapDrawingView drawingView;

    public EditorCanvasHolder(FrameLayout root, SnapDrawingView drawingView) {
        this.root = root;
        this.drawingView = drawingView;
    }

    /**
     * Inflates the layout into parent and binds it.
     */
    public static EditorCanvasHolder inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with parent but without attaching gives root the parent's layout params and
        // keeps the returned view the layout root rather than parent. It is added right after, so
        // inflate always returns a holder whose root is already in parent.
        View root = inflater.inflate(R.layout.view_photo_editor, parent, false);
        parent.addView(root);
        SnapDrawingView drawingView = ViewBindings.findChildViewById(root, R.id.drawingView);
        if (drawingView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.drawingView)));
        }
        return new EditorCanvasHolder((FrameLayout) root, drawingView);
    }
}
