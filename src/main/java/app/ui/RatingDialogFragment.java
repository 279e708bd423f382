/*
 * Shows a five-star rate-the-app dialog that lazily binds its layout, tracks the chosen star
 * count, and can show a native ad. Factory.newInstance stores a show-ads flag in the arguments,
 * and onViewCreated reads it back to either attach AdsService's cached native ad or hide the ad
 * view. onViewCreated also wires the close, exit, rate and star views to listener objects that
 * take this fragment as their target. A caller must set onExitListener before the view is created
 * for the exit button to appear. onCreate logs a launch event, and onStart sizes the window to the
 * screen width minus margins.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import util.BooleanUtils;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBindings;
import binding.RatingDialogBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Objects;

import analytics.AnalyticsHolder;
import common.CloseClickListener;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.removebg.PremiumState;
import app.handlers.HomeClickListener;
import app.handlers.EditorClickListener;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.repository.AdsService;

public final class RatingDialogFragment extends DialogFragment {
    /**
     * Shared factory instance. Its newInstance builds the dialog with the show-ads argument
     * already set.
     */
    public static final Factory Factory = new Factory(null);
    /**
     * Holds the last value passed to setRating, which stays 0 until setRating is first called.
     */
    public int rating;
    /**
     * Read only once, in onViewCreated. A null value hides the exit button with GONE, so the
     * button takes no space.
     */
    public Function0<Unit> onExitListener;
    public Function0<Unit> onRateListener;
    /**
     * Holds the inflation lambda. The layout is inflated on the first getBinding call, and later
     * calls return the same binding. That first call needs the fragment's layout inflater, so it
     * cannot run before the fragment is attached.
     */
    public final Lazy bindingLazy;

    public RatingDialogFragment() {
        // Lazily inflates the dialog layout and binds its views
        final class InflateBinding extends Lambda implements Function0 {
            public InflateBinding() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The view is inflated with no parent. onCreateView returns this root, and the
                // framework attaches it to the dialog.
                View view = RatingDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_rating, null, false);
                int missingId = R.id.btnClose;
                ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnClose);
                if (btnClose != null) {
                    missingId = R.id.btnExit;
                    LinearLayout btnExit = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnExit);
                    if (btnExit != null) {
                        missingId = R.id.btnRate;
                        LinearLayout btnRate = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnRate);
                        if (btnRate != null) {
                            missingId = R.id.btnStar1;
                            ImageView btnStar1 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar1);
                            if (btnStar1 != null) {
                                missingId = R.id.btnStar2;
                                ImageView btnStar2 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar2);
                                if (btnStar2 != null) {
                                    missingId = R.id.btnStar3;
                                    ImageView btnStar3 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar3);
                                    if (btnStar3 != null) {
                                        missingId = R.id.btnStar4;
                                        ImageView btnStar4 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar4);
                                        if (btnStar4 != null) {
                                            missingId = R.id.btnStar5;
                                            ImageView btnStar5 = (ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.btnStar5);
                                            if (btnStar5 != null) {
                                                missingId = R.id.lottieStar;
                                                LottieAnimationView lottieStar = (LottieAnimationView) ViewBindings
                                                        .findChildViewById(view, R.id.lottieStar);
                                                if (lottieStar != null) {
                                                    missingId = R.id.native_ad;
                                                    NativeAdView nativeAd = (NativeAdView) ViewBindings
                                                            .findChildViewById(view, R.id.native_ad);
                                                    if (nativeAd != null) {
                                                        missingId = R.id.tvCancel;
                                                        TextView tvCancel = (TextView) ViewBindings
                                                                .findChildViewById(view, R.id.tvCancel);
                                                        if (tvCancel != null) {
                                                            missingId = R.id.tvConfirm;
                                                            TextView tvConfirm = (TextView) ViewBindings
                                                                    .findChildViewById(view, R.id.tvConfirm);
                                                            if (tvConfirm != null) {
                                                                missingId = R.id.tvRatingBody;
                                                                TextView tvRatingBody = (TextView) ViewBindings
                                                                        .findChildViewById(view, R.id.tvRatingBody);
                                                                if (tvRatingBody != null) {
                                                                    missingId = R.id.tvRatingTitle;
                                                                    TextView tvRatingTitle = (TextView) ViewBindings
                                                                            .findChildViewById(view, R.id.tvRatingTitle);
                                                                    if (tvRatingTitle != null) {
                                                                        return new RatingDialogBinding((ConstraintLayout) view,
                                                                                btnClose, btnExit, btnRate, btnStar1, btnStar2,
                                                                                btnStar3, btnStar4, btnStar5, lottieStar, nativeAd,
                                                                                tvCancel, tvConfirm, tvRatingBody, tvRatingTitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId holds the ID looked up last, which is the one that came back null. Every view
                // in the layout is required, so dropping or renaming any of them fails on first
                // binding access with that resource name.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // The default Kotlin lazy is synchronized, so concurrent first calls still inflate only
        // once.
        bindingLazy = LazyKt.lazy(new InflateBinding());
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Arguments survive fragment recreation, unlike constructor fields, so the show-ads flag
         * is still present if the system rebuilds the dialog.
         */
        public final RatingDialogFragment newInstance(boolean showAds) {
            RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
            ratingDialogFragment.setArguments(BundleKt.bundleOf(new Pair<>("BUNDLE_SHOW_ADS", Boolean.valueOf(showAds))));
            return ratingDialogFragment;
        }
    }

    public final RatingDialogBinding getBinding() {
        // The first call inflates the layout. If a required view is missing, this call throws the
        // NullPointerException built in the lambda.
        return (RatingDialogBinding) this.bindingLazy.getValue();
    }

    /**
     * Highlights the first rating stars and resets the rest. For example, setRating(3) highlights
     * stars 1 to 3 and shows 4 and 5 as normal. Values of 0 or below highlight none, and values of
     * 5 or more highlight all, but only exactly 5 hides the animated star.
     */
    public final void setRating(int rating) {
        // The value is stored before the UI update, exactly as given, so out-of-range values such
        // as 7 or -1 are kept as they are.
        this.rating = rating;
        int index = 0;
        // The list order fixes the star positions: index 0 is btnStar1 and index 4 is btnStar5.
        for (Object o : CollectionsKt.listOf(new ImageView[]{getBinding().btnStar1, getBinding().btnStar2, getBinding().btnStar3, getBinding().btnStar4, getBinding().btnStar5})) {
            int i4 = index + 1;
            // index only grows from 0, so with five stars the overflow branch is never reached.
            if (index >= 0) {
                ImageView imageView = (ImageView) o;
                // For example, rating 2 highlights indices 0 and 1 (stars 1 and 2) and resets
                // indices 2 to 4.
                if (index < rating) {
                    imageView.setImageResource(R.drawable.ic_star_highlight);
                } else {
                    imageView.setImageResource(R.drawable.ic_star_normal);
                }
                index = i4;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // At exactly 5 the animation is hidden and the fifth static star is shown. Any other
        // rating does the reverse. INVISIBLE keeps the hidden view's space.
        if (rating == 5) {
            View lottieStar = getBinding().lottieStar;
            Intrinsics.checkNotNullExpressionValue(lottieStar, "binding.lottieStar");
            lottieStar.setVisibility(View.INVISIBLE);
            View btnStar5 = getBinding().btnStar5;
            Intrinsics.checkNotNullExpressionValue(btnStar5, "binding.btnStar5");
            btnStar5.setVisibility(View.VISIBLE);
            return;
        }
        View lottieStar = getBinding().lottieStar;
        Intrinsics.checkNotNullExpressionValue(lottieStar, "binding.lottieStar");
        lottieStar.setVisibility(View.VISIBLE);
        View btnStar5 = getBinding().btnStar5;
        Intrinsics.checkNotNullExpressionValue(btnStar5, "binding.btnStar5");
        btnStar5.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super runs first, so the fragment's saved state is restored before anything else
        // happens.
        super.onCreate(bundle);
        Bundle bundle1 = new Bundle();
        // This is the same double-checked creation of the shared analytics instance as in the
        // click listeners.
        if (AnalyticsHolder.analytics == null) {
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    app.checkNotDeleted();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        Intrinsics.checkNotNull(analytics);
        // The event is logged on each onCreate, so a dialog rebuilt after recreation logs a launch
        // again.
        analytics.logEvent("POPUP_RATE_APP_LAUNCH", bundle1);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window window;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // getDialog is null when the fragment is not shown as a dialog. The background step is
        // then skipped, and only the root is returned.
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
        }
        // This is usually the first getBinding call, so the layout is inflated here.
        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        // Example: widthPixels 1080 with margin_2 at 32 px gives 1080 − 64 = 1016 px wide. The
        // height wraps the content.
        int width = getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.margin_2) * 2);
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Type 1 of CloseClickListener handles the close button with this fragment as its target.
        getBinding().btnClose.setOnClickListener(new CloseClickListener(this, 1));
        LinearLayout btnExit = getBinding().btnExit;
        Intrinsics.checkNotNullExpressionValue(btnExit, "binding.btnExit");
        // onExitListener must be set before this runs, or the exit
        // button stays hidden.
        btnExit.setVisibility(this.onExitListener != null ? View.VISIBLE : View.GONE);
        getBinding().btnExit.setOnClickListener(new ExitClickListener(this, 0));
        getBinding().btnRate.setOnClickListener(new RateClickListener(this, 0));
        getBinding().btnStar1.setOnClickListener(new FirstStarClickListener(this, 0));
        getBinding().btnStar2.setOnClickListener(new DialogClickListener(this, 1));
        getBinding().btnStar3.setOnClickListener(new EditorClickListener(this, 3));
        getBinding().btnStar4.setOnClickListener(new HomeClickListener(this, 2));
        // The fifth star and the animated star share DismissClickListener type 1, which calls
        // setRating(5), so tapping either gives the same result.
        getBinding().btnStar5.setOnClickListener(new DismissClickListener(this, 1));
        getBinding().lottieStar.setOnClickListener(new DismissClickListener(this, 1));
        Bundle bundle2 = getArguments();
        // A missing argument bundle passes null to BooleanUtils.orFalse, and a bundle without the
        // key yields false from getBoolean's default.
        boolean showAds = BooleanUtils.orFalse(bundle2 != null ? Boolean.valueOf(bundle2.getBoolean("BUNDLE_SHOW_ADS", false)) : null);
        if (showAds) {
            Objects.requireNonNull(AdsService.Companion);
            // The ad is shown only when AdsService holds a native ad and PremiumState allows
            // ads. Every other case falls through and hides the ad view.
            if (AdsService.nativeAd != null && PremiumState.INSTANCE.isAdsEnabled()) {
                // Any throwable while attaching the ad is wrapped by createFailure and the result
                // is discarded. Execution then falls through to hide the ad view.
                try {
                    NativeAdView nativeAdView = getBinding().nativeAd;
                    Intrinsics.checkNotNullExpressionValue(nativeAdView, "binding.nativeAd");
                    nativeAdView.setVisibility(View.VISIBLE);
                    NativeAdView adView = getBinding().nativeAd;
                    NativeAd nativeAd = AdsService.nativeAd;
                    Intrinsics.checkNotNull(nativeAd);
                    adView.setNativeAd(nativeAd);
                    // This return skips the hiding code below, which is reached only when no ad
                    // was attached.
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        }
        // Reached when the show-ads flag is false, no native ad is cached, ads are disabled by
        // PremiumState, or attaching the ad threw.
        NativeAdView nativeAdView = getBinding().nativeAd;
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "binding.nativeAd");
        nativeAdView.setVisibility(View.GONE);
    }
}
