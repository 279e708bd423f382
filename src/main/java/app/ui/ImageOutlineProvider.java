/*
 * Supplies the outline used when the image view clips to its outline, reading the corner radius
 * from the dialog fragment's resources on each request.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.fragment.app.Fragment;

import ixvelio.app.remove.R;

/**
 * Gives the announcement image the dialog's rounded top corners, so the clipped animation follows
 * the dialog's shape.
 */
public final class ImageOutlineProvider extends ViewOutlineProvider {
    public final Fragment dialog;

    public ImageOutlineProvider(Fragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // getResources needs the fragment to be attached. For example, a 300x200 view with radius
        // 16 gets a 300x216 rect whose lower corners lie outside the view.
        float radius = dialog.getResources().getDimension(R.dimen.dialog_corner_radius);
        // The bottom edge is moved down by the radius, so only the two top corners are rounded.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) radius, radius);
    }
}
