/*
 * Holds the save-finish dialog's views. The constructor receives twenty-four views and keeps
 * thirteen, so views such as the content layout, the suggested tool items, the new-image and save
 * controls and the bottom bar are not reachable through this binding. There is no inflate method
 * and no null check. When the root is passed twice as described, root and container refer to the
 * same object.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.imageview.ShapeableImageView;

import ixvelio.app.remove.customview.HorizontalToolItemView;
import ixvelio.app.remove.customview.MiniNativeAdView;

/**
 * Views of dialog_save_finish. The root LinearLayout is passed twice, as root and as container.
 */
public final class SaveFinishBinding {
    public final LinearLayout root;
    public final ImageView btnClose;
    public final ImageView btnHome;
    /**
     * Holds whatever the caller passed; when that is the root, changes made through container are
     * changes to root.
     */
    public final LinearLayout container;
    public final ShapeableImageView imgResult;
    /**
     * The app's own MiniNativeAdView custom view, a different type from the Google Mobile Ads view
     * held by MiniNativeAdBinding.
     */
    public final MiniNativeAdView miniNativeAd;
    /**
     * An Epoxy list, so its contents come from a controller or models set by the caller.
     */
    public final EpoxyRecyclerView rvServices;
    /**
     * Kept as a plain View; sizing it is the caller's job.
     */
    public final View statusBar;
    public final TextView tvAction;
    public final TextView tvOutputSize;
    public final TextView tvShare;
    public final LinearLayout unlockPro;
    public final View viewDivider;

    /**
     * Every argument not assigned below is discarded when the constructor returns, including
     * suggestedTool1, suggestedTool2 and toolsLayout.
     */
    public SaveFinishBinding(LinearLayout root, ImageView btnClose, ImageView btnHome, LinearLayout container,
            ConstraintLayout contentLayout, ImageView imgNew, ShapeableImageView imgResult, ImageView imgSave,
            AppCompatImageView ivAction, MiniNativeAdView miniNativeAd, EpoxyRecyclerView rvServices, View statusBar,
            HorizontalToolItemView suggestedTool1, HorizontalToolItemView suggestedTool2, LinearLayout toolsLayout,
            TextView tvAction, TextView tvNewImage, TextView tvOutputSize, TextView tvSave, TextView tvShare,
            LinearLayout unlockPro, LinearLayout vBottom, LinearLayout vNew, View viewDivider) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnHome = btnHome;
        this.container = container;
        this.imgResult = imgResult;
        this.miniNativeAd = miniNativeAd;
        this.rvServices = rvServices;
        this.statusBar = statusBar;
        this.tvAction = tvAction;
        this.tvOutputSize = tvOutputSize;
        this.tvShare = tvShare;
        this.unlockPro = unlockPro;
        this.viewDivider = viewDivider;
    }
}
