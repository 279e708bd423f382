/*
 * Holds the views of the remove-background announcement dialog as final fields set by the
 * constructor. Like the anime dialog binding it takes seven views, but it keeps vPrimary and drops
 * arrow, so the two classes do not share a field set.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of remove_bg_announcement_dialog. The root is passed twice (as root and as layout); layout
 * and arrow are not kept.
 */
public final class AnnouncementBinding {
    public final ConstraintLayout root;
    public final ImageButton ibClose;
    public final LottieAnimationView layoutImage;
    public final TextView tvMessage;
    /**
     * vPrimary is a plain TextView here, where the enhance announcement binding types its primary
     * button as AppCompatButton.
     */
    public final TextView vPrimary;

    public AnnouncementBinding(ConstraintLayout root, ImageView arrow, ConstraintLayout layout, ImageButton ibClose,
            LottieAnimationView layoutImage, TextView tvMessage, TextView vPrimary) {
        this.root = root;
        this.ibClose = ibClose;
        this.layoutImage = layoutImage;
        this.tvMessage = tvMessage;
        this.vPrimary = vPrimary;
    }
}
