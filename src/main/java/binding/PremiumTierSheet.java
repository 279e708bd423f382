/*
 * Holds the render-type bottom sheet's views: the picked image, a close control, and two
 * selectable rows, each with an icon, a title and an extra text view. The constructor stores all
 * eleven arguments as given, with no inflate method and no checks, so choosing a row and updating
 * it is left to the caller.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of bottom_sheet_render_type_selection (RenderTypeSheet): the picked image, close, and the
 * Best Look and Fast Render rows with their icon, title and subtitle.
 */
public final class PremiumTierSheet {
    public final ConstraintLayout root;
    /**
     * The whole row is held as a ConstraintLayout, so a click listener set here covers the icon
     * and both texts inside it.
     */
    public final ConstraintLayout bestLook;
    /**
     * A separate TextView in the row; this class sets no text or visibility on it.
     */
    public final TextView bestLookAd;
    public final ImageView close;
    public final ConstraintLayout fastRender;
    public final TextView fastRenderAd;
    public final ImageView iconBestLook;
    public final ImageView iconFastRender;
    /**
     * A ShapeableImageView, so any corner shaping comes from its shape appearance, not from code
     * in this class.
     */
    public final ShapeableImageView image;
    public final TextView titleBestLook;
    public final TextView titleFastRender;

    public PremiumTierSheet(ConstraintLayout root, ConstraintLayout bestLook, TextView bestLookAd, ImageView close,
            ConstraintLayout fastRender, TextView fastRenderAd, ImageView iconBestLook, ImageView iconFastRender,
            ShapeableImageView image, TextView titleBestLook, TextView titleFastRender) {
        this.root = root;
        this.bestLook = bestLook;
        this.bestLookAd = bestLookAd;
        this.close = close;
        this.fastRender = fastRender;
        this.fastRenderAd = fastRenderAd;
        this.iconBestLook = iconBestLook;
        this.iconFastRender = iconFastRender;
        this.image = image;
        this.titleBestLook = titleBestLook;
        this.titleFastRender = titleFastRender;
    }
}
