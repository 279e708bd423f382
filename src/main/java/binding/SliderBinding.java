/*
 * Holds the before/after slider's views in final fields that the constructor sets once and nothing
 * changes afterwards. It looks up no views and checks none, so whoever builds it must pass each
 * view from image_slider_layout in parameter order, and a null passed in stays null. Callers reach
 * every slider view through it, the root included.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ixvelio.app.remove.customview.SnapZoomLayout;
import ixvelio.app.remove.customview.UnSeekableSeekBar;

/**
 * Views of image_slider_layout, the before/after slider (BeforeAfterImageSlider binds them).
 */
public final class SliderBinding {
    public final ConstraintLayout root;
    public final ImageView afterImageViewId;
    public final ImageView afterPlaceholder;
    public final ImageView beforeImageViewId;
    public final FrameLayout flAfter;
    public final FrameLayout flBefore;
    /**
     * A ConstraintLayout Group, so a visibility or elevation set on it applies to every view it
     * references at once.
     */
    public final Group groupSlider;
    public final UnSeekableSeekBar seekbar;
    public final View seekbarDivider;
    public final View sliderTutorialAnchor;
    public final ImageView viewThumb;
    public final SnapZoomLayout zoomLayout;

    public SliderBinding(ConstraintLayout root, ImageView afterImageViewId, ImageView afterPlaceholder,
            ImageView beforeImageViewId, FrameLayout flAfter, FrameLayout flBefore, Group groupSlider,
            UnSeekableSeekBar seekbar, View seekbarDivider, View sliderTutorialAnchor, ImageView viewThumb,
            SnapZoomLayout zoomLayout) {
        this.root = root;
        this.afterImageViewId = afterImageViewId;
        this.afterPlaceholder = afterPlaceholder;
        this.beforeImageViewId = beforeImageViewId;
        this.flAfter = flAfter;
        this.flBefore = flBefore;
        this.groupSlider = groupSlider;
        this.seekbar = seekbar;
        this.seekbarDivider = seekbarDivider;
        this.sliderTutorialAnchor = sliderTutorialAnchor;
        this.viewThumb = viewThumb;
        this.zoomLayout = zoomLayout;
    }
}
