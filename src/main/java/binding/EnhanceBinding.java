/*
 * Inflates the enhance-image screen and binds its root plus eleven child views. inflate resolves
 * each id in array order, throws on the first one missing, and then passes the found views to the
 * constructor by position. Six of the fields are typed only as View, so those entries go through
 * without a cast, and only the remaining ones are checked against a concrete type.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BeforeAfterImageSlider;
import ixvelio.app.remove.customview.MiniMapImageView;

/**
 * Views of activity_enhance_image: the main action, the two zoom buttons, the before/after slider
 * with its magnifier, the faces found, the unlock-pro prompt and the tutorial with its start and
 * skip buttons.
 */
public final class EnhanceBinding {
    public final ConstraintLayout root;
    public final TextView actionButton;
    /**
     * Typed as View, so any widget type in the layout fits here; the same holds for the skip,
     * start, unlock-pro and zoom fields.
     */
    public final View layoutTutorial;
    public final MiniMapImageView minimap;
    public final EpoxyRecyclerView rvFaces;
    public final View skipButton;
    /**
     * The slider and the minimap are separate views, and any linking between them is left to the
     * caller.
     */
    public final BeforeAfterImageSlider slider;
    public final View startButton;
    public final TextView tvUnlockPro;
    public final View vUnlockPro;
    public final View zoomInButton;
    public final View zoomOutButton;

    public EnhanceBinding(ConstraintLayout root, TextView actionButton, View layoutTutorial, MiniMapImageView minimap,
            EpoxyRecyclerView rvFaces, View skipButton, BeforeAfterImageSlider slider, View startButton,
            TextView tvUnlockPro, View vUnlockPro, View zoomInButton, View zoomOutButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.layoutTutorial = layoutTutorial;
        this.minimap = minimap;
        this.rvFaces = rvFaces;
        this.skipButton = skipButton;
        this.slider = slider;
        this.startButton = startButton;
        this.tvUnlockPro = tvUnlockPro;
        this.vUnlockPro = vUnlockPro;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    public static EnhanceBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is returned unattached and its layout_ attributes are not
        // applied.
        View root = inflater.inflate(R.layout.activity_enhance_image, null, false);
        // There are eleven ids, so views runs from 0 (actionButton) to 10 (zoomOutButton). The
        // order must match the argument positions in the constructor call below.
        int[] ids = {R.id.actionButton, R.id.layoutTutorial, R.id.minimap, R.id.rvFaces, R.id.skipButton, R.id.slider,
                R.id.startButton, R.id.tvUnlockPro, R.id.vUnlockPro, R.id.zoomInButton, R.id.zoomOutButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Lookup stops at the first missing id, so only that id appears in the error message.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Only indexes 0, 2, 3, 5 and 7 are cast. For example, views[5] must really be a
        // BeforeAfterImageSlider or this line throws ClassCastException, while views[1] is passed
        // as a plain View and is never type-checked.
        return new EnhanceBinding((ConstraintLayout) root, (TextView) views[0], views[1], (MiniMapImageView) views[2],
                (EpoxyRecyclerView) views[3], views[4], (BeforeAfterImageSlider) views[5], views[6],
                (TextView) views[7], views[8], views[9], views[10]);
    }
}
