/*
 * Holds the download-quality sheet's views. The constructor receives twenty views but keeps only
 * nine, and it renames two of them on the way in. The eleven views it drops (the dividers, icons,
 * descriptions and the standard row's action text) are not reachable through this binding. No
 * inflate or null checks happen here.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of download_image_selection_dialog (the editor's download tier sheet), under the names
 * PremiumTierSheet reads: the three tier rows, their titles, the pro badge, the sale text and the
 * close button.
 */
public final class ImageSelectionBinding {
    public final ConstraintLayout root;
    /**
     * Filled from the ibClose argument under a different name.
     */
    public final ImageButton closeButton;
    /**
     * Filled from the ivProBadge argument.
     */
    public final ImageView proBadge;
    public final TextView textBestQuality;
    public final TextView textHighQuality;
    public final TextView tvSale;
    public final ConstraintLayout vBestQuality;
    public final ConstraintLayout vHighQuality;
    /**
     * The standard row is kept without a title field, unlike the best and high quality rows, which
     * each have a text view.
     */
    public final ConstraintLayout vStandardQuality;

    public ImageSelectionBinding(ConstraintLayout root, View divider, View divider2, View divider3,
            ImageButton ibClose, ImageView ivBestIcon, ImageView ivIcon, ImageView ivIconStandard, ImageView ivProBadge,
            TextView textActionStandard, TextView textBestQuality, TextView textDescriptionBest,
            TextView textDescriptionHigh, TextView textDescriptionStandard, TextView textHighQuality, TextView tvSale,
            TextView tvSelectQuality, ConstraintLayout vBestQuality, ConstraintLayout vHighQuality,
            ConstraintLayout vStandardQuality) {
        this.root = root;
        // A field name that differs from its argument name is intentional here, so callers should
        // use the field names rather than the layout ids.
        this.closeButton = ibClose;
        this.proBadge = ivProBadge;
        this.textBestQuality = textBestQuality;
        this.textHighQuality = textHighQuality;
        this.tvSale = tvSale;
        this.vBestQuality = vBestQuality;
        this.vHighQuality = vHighQuality;
        this.vStandardQuality = vStandardQuality;
    }
}
