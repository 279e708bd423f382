/*
 * Inflates the enhance tier sheet, finds its thirteen child views by id and hands them by position
 * to the constructor, which keeps the root, both dividers, the sale text and the free and pro
 * panels as fields. inflate throws on the first id it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

public final class ActionSheetBinding {
    public final ConstraintLayout root;
    public final View firstView;
    public final View secondView;
    public final TextView tvSale;
    public final ConstraintLayout vFree;
    public final ConstraintLayout vPro;

    /**
     * Only six views are stored. The three images and the first five texts are dropped, and the
     * last TextView becomes tvSale.
     */
    public ActionSheetBinding(ConstraintLayout rootLayout, View firstView, View secondView, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, TextView textView, ConstraintLayout firstContainer,
            ConstraintLayout secondContainer) {
        this.root = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.tvSale = textView;
        this.vFree = firstContainer;
        this.vPro = secondContainer;
    }

    /** Inflates enhance_tier_sheet, the enhance tier sheet (EnhanceSelectionSheet). */
    public static ActionSheetBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached, and
        // its layout_ attributes are not resolved against any parent.
        View root = inflater.inflate(R.layout.enhance_tier_sheet, null, false);
        // This order must match the constructor's parameters: index 10 (tvSale) fills textView and
        // becomes tvSale, 11 becomes vFree and 12 becomes vPro; reordering the ids alone
        // mismatches the fields or fails a cast.
        int[] ids = {R.id.divider, R.id.divider2, R.id.ivBestIcon, R.id.ivIcon, R.id.ivProBadge, R.id.textBestQuality,
                R.id.textDescriptionBest, R.id.textDescriptionFree, R.id.textFree, R.id.tvFreeBadge, R.id.tvSale,
                R.id.vFree, R.id.vPro};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Ids are checked in array order, so only the first missing one is named even if later
            // ones are absent too.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ActionSheetBinding((ConstraintLayout) root, views[0], views[1], (ImageView) views[2],
                (ImageView) views[3], (ImageView) views[4], (TextView) views[5], (TextView) views[6],
                (TextView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10],
                (ConstraintLayout) views[11], (ConstraintLayout) views[12]);
    }
}
