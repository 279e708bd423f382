/*
 * Holds the views of an announcement dialog as final fields that the constructor sets once. There
 * is no inflate method, so the caller finds each view and passes it in, and nothing here checks
 * the arguments for null.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of anime_announcement_dialog. The root is passed twice (as root and as layout); layout and
 * vPrimary are not kept.
 */
public final class AnimeAnnouncementDialogBinding {
    /**
     * Because the same view also arrives as the layout argument, root is the only reference to it
     * that this class keeps.
     */
    public final ConstraintLayout root;
    public final ImageView arrow;
    public final ImageButton ibClose;
    public final LottieAnimationView layoutImage;
    public final TextView tvMessage;

    /**
     * Arguments are stored exactly as given, with no casts or lookups.
     */
    public AnimeAnnouncementDialogBinding(ConstraintLayout root, ImageView arrow, ConstraintLayout layout,
            ImageButton ibClose, LottieAnimationView layoutImage, TextView tvMessage, TextView vPrimary) {
        this.root = root;
        this.arrow = arrow;
        this.ibClose = ibClose;
        this.layoutImage = layoutImage;
        this.tvMessage = tvMessage;
    }
}
