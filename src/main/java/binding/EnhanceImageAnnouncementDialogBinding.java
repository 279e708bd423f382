/*
 * Holds the enhance-image announcement dialog's views, with the root kept private behind getRoot.
 * It does not implement ViewBinding, so getRoot is an ordinary method and carries no override. All
 * eight arguments are stored unchanged, and no lookup or null check happens here.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of enhance_image_announcement_dialog: the close button, the before/after images, the
 * message and the primary button.
 */
public final class EnhanceImageAnnouncementDialogBinding {
    private final ConstraintLayout rootView;
    public final ImageButton ibClose;
    public final ImageView ivAfter;
    public final ImageView ivBefore;
    /**
     * Stored beside ivBefore and ivAfter; this class does not position the thumb relative to the
     * two images.
     */
    public final ImageView ivThumb;
    /**
     * Unlike the other announcement bindings, where layoutImage is a Lottie view, here it is a
     * LinearLayout.
     */
    public final LinearLayout layoutImage;
    public final TextView tvMessage;
    public final AppCompatButton vPrimary;

    public EnhanceImageAnnouncementDialogBinding(ConstraintLayout rootView, ImageButton ibClose, ImageView ivAfter,
            ImageView ivBefore, ImageView ivThumb, LinearLayout layoutImage, TextView tvMessage,
            AppCompatButton vPrimary) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.ivAfter = ivAfter;
        this.ivBefore = ivBefore;
        this.ivThumb = ivThumb;
        this.layoutImage = layoutImage;
        this.tvMessage = tvMessage;
        this.vPrimary = vPrimary;
    }

    /**
     * Returns the ConstraintLayout type, so callers need no cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
