/*
 * Holds the rating dialog's views: close, exit and rate actions, five star images, an animated
 * star and an ad slot. The constructor takes fifteen views and stores eleven, dropping the four
 * text views. There is no inflate method, and the stars are separate fields rather than an array.
 */
package binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.customview.NativeAdView;

/**
 * Views of dialog_rating: buttons, five stars, the animated star and the ad slot. The texts are not
 * kept.
 */
public final class RatingDialogBinding {
    public final ConstraintLayout root;
    public final ImageButton btnClose;
    public final LinearLayout btnExit;
    public final LinearLayout btnRate;
    /**
     * Stars are numbered one to five in the field names, so code that works from a rating number n
     * must pick btnStarN itself. For example, a rating of 3 means touching btnStar1 through
     * btnStar3.
     */
    public final ImageView btnStar1;
    public final ImageView btnStar2;
    public final ImageView btnStar3;
    public final ImageView btnStar4;
    public final ImageView btnStar5;
    /**
     * The animated star is separate from the five images; whether it plays is decided by the
     * caller.
     */
    public final LottieAnimationView lottieStar;
    /**
     * The app's own NativeAdView, the same type as the exit dialog's ad slot, not the Google
     * Mobile Ads class.
     */
    public final NativeAdView nativeAd;

    public RatingDialogBinding(ConstraintLayout root, ImageButton btnClose, LinearLayout btnExit, LinearLayout btnRate,
            ImageView btnStar1, ImageView btnStar2, ImageView btnStar3, ImageView btnStar4, ImageView btnStar5,
            LottieAnimationView lottieStar, NativeAdView nativeAd, TextView tvCancel, TextView tvConfirm,
            TextView tvRatingBody, TextView tvRatingTitle) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnExit = btnExit;
        this.btnRate = btnRate;
        this.btnStar1 = btnStar1;
        this.btnStar2 = btnStar2;
        this.btnStar3 = btnStar3;
        this.btnStar4 = btnStar4;
        this.btnStar5 = btnStar5;
        this.lottieStar = lottieStar;
        this.nativeAd = nativeAd;
    }
}
