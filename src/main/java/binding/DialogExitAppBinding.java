/*
 * Binds the exit-app dialog and implements ViewBinding, so it can be handed to code that only
 * needs getRoot. The root is kept private and exposed only through getRoot, unlike most bindings
 * here, which publish a root field. The constructor accepts three text views only to match its
 * argument list and does not store them.
 */
package binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.customview.NativeAdView;

/**
 * Views of dialog_exit_app. The title and the two button labels are not kept.
 */
public final class DialogExitAppBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout btnCancel;
    public final ImageButton btnClose;
    public final LinearLayout btnExit;
    /**
     * This is the app's own NativeAdView custom view, not the Google Mobile Ads class used in
     * MiniNativeAdBinding.
     */
    public final NativeAdView nativeAd;

    public DialogExitAppBinding(ConstraintLayout rootView, LinearLayout btnCancel, ImageButton btnClose,
            LinearLayout btnExit, NativeAdView nativeAd, TextView title, TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnExit = btnExit;
        this.nativeAd = nativeAd;
    }

    /**
     * The narrowed return type lets callers use ConstraintLayout methods without a cast while
     * still meeting the View return type that ViewBinding requires.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
