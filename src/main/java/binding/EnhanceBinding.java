package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * Views of activity_enhance_image: the main action, the two zoom buttons, the unlock-pro prompt
 * and the tutorial's start and skip buttons.
 */
public final class EnhanceBinding {
    public final ConstraintLayout root;
    public final TextView actionButton;
    public final View skipButton;
    public final View startButton;
    public final View vUnlockPro;
    public final View zoomInButton;
    public final View zoomOutButton;

    public EnhanceBinding(ConstraintLayout root, TextView actionButton, View skipButton, View startButton,
            View vUnlockPro, View zoomInButton, View zoomOutButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.skipButton = skipButton;
        this.startButton = startButton;
        this.vUnlockPro = vUnlockPro;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    public static EnhanceBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_enhance_image, null, false);
        int[] ids = {R.id.actionButton, R.id.skipButton, R.id.startButton, R.id.vUnlockPro, R.id.zoomInButton,
                R.id.zoomOutButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new EnhanceBinding((ConstraintLayout) root, (TextView) views[0], views[1], views[2], views[3],
                views[4], views[5]);
    }
}
