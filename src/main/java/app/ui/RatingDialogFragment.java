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

/**
 * Rating dialog with five star buttons, an animated star, exit and rate buttons and an optional
 * native ad. The layout is inflated on the first getBinding() call and the same binding is
 * returned afterwards.
 */
public final class RatingDialogFragment extends DialogFragment {
    public static final Factory Factory = new Factory(null);
    public int rating;
    public Function0<Unit> onExitListener;
    public Function0<Unit> onRateListener;
    public final Lazy binding$delegate;

    public RatingDialogFragment() {
        // Lazily inflates the dialog layout and binds its views
        final class InflateBinding extends Lambda implements Function0 {
            public InflateBinding() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Inflated without a parent; the root is attached only by being returned from
                // onCreateView.
                View view = RatingDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_rating, null, false);
                int i = R.id.btnClose;
                ImageButton button = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnClose);
                if (button != null) {
                    i = R.id.btnExit;
                    LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnExit);
                    if (layout != null) {
                        i = R.id.btnRate;
                        LinearLayout layout1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnRate);
                        if (layout1 != null) {
                            i = R.id.btnStar1;
                            ImageView view1 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar1);
                            if (view1 != null) {
                                i = R.id.btnStar2;
                                ImageView view2 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar2);
                                if (view2 != null) {
                                    i = R.id.btnStar3;
                                    ImageView view3 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar3);
                                    if (view3 != null) {
                                        i = R.id.btnStar4;
                                        ImageView view4 = (ImageView) ViewBindings.findChildViewById(view, R.id.btnStar4);
                                        if (view4 != null) {
                                            i = R.id.btnStar5;
                                            ImageView view5 = (ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.btnStar5);
                                            if (view5 != null) {
                                                i = R.id.lottieStar;
                                                LottieAnimationView view6 = (LottieAnimationView) ViewBindings
                                                        .findChildViewById(view, R.id.lottieStar);
                                                if (view6 != null) {
                                                    i = R.id.native_ad;
                                                    NativeAdView view7 = (NativeAdView) ViewBindings
                                                            .findChildViewById(view, R.id.native_ad);
                                                    if (view7 != null) {
                                                        i = R.id.tvCancel;
                                                        TextView view8 = (TextView) ViewBindings
                                                                .findChildViewById(view, R.id.tvCancel);
                                                        if (view8 != null) {
                                                            i = R.id.tvConfirm;
                                                            TextView view9 = (TextView) ViewBindings
                                                                    .findChildViewById(view, R.id.tvConfirm);
                                                            if (view9 != null) {
                                                                i = R.id.tvRatingBody;
                                                                TextView view10 = (TextView) ViewBindings
                                                                        .findChildViewById(view, R.id.tvRatingBody);
                                                                if (view10 != null) {
                                                                    i = R.id.tvRatingTitle;
                                                                    TextView view11 = (TextView) ViewBindings
                                                                            .findChildViewById(view, R.id.tvRatingTitle);
                                                                    if (view11 != null) {
                                                                        return new RatingDialogBinding((ConstraintLayout) view,
                                                                                button, layout, layout1, view1, view2,
                                                                                view3, view4, view5, view6, view7,
                                                                                view8, view9, view10, view11);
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
                // i holds the ID looked up last, which is the one that came back null. Every view
                // in the layout is required, so dropping or renaming any of them fails on first
                // binding access with that resource name.
                String resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        binding$delegate = LazyKt.lazy(new InflateBinding());
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * The flag is stored under "BUNDLE_SHOW_ADS", the same key onViewCreated reads from F, so
         * the two names must stay identical.
         */
        public final RatingDialogFragment newInstance(boolean z) {
            RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
            ratingDialogFragment.setArguments(BundleKt.bundleOf(new Pair<>("BUNDLE_SHOW_ADS", Boolean.valueOf(z))));
            return ratingDialogFragment;
        }
    }

    public final RatingDialogBinding getBinding() {
        return (RatingDialogBinding) this.binding$delegate.getValue();
    }

    /**
     * Highlights the first i2 stars and resets the rest. For example, setRating(3) highlights
     * stars 1 to 3 and shows 4 and 5 as normal. Values of 0 or below highlight none, and values of
     * 5 or more highlight all, but only exactly 5 hides the animated star.
     */
    public final void setRating(int i2) {
        this.rating = i2;
        int i3 = 0;
        for (Object o : CollectionsKt.listOf(new ImageView[]{getBinding().btnStar1, getBinding().btnStar2, getBinding().btnStar3, getBinding().btnStar4, getBinding().btnStar5})) {
            int i4 = i3 + 1;
            // Index overflow guard; with a fixed list of five stars it never fires.
            if (i3 >= 0) {
                ImageView imageView = (ImageView) o;
                if (i3 < i2) {
                    imageView.setImageResource(R.drawable.ic_star_highlight);
                } else {
                    imageView.setImageResource(R.drawable.ic_star_normal);
                }
                i3 = i4;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // At exactly 5 the animation is hidden and the fifth static star is shown. Any other
        // rating does the reverse. Visibility 4 is INVISIBLE, so the hidden view keeps its space.
        if (i2 == 5) {
            View view = getBinding().lottieStar;
            Intrinsics.checkNotNullExpressionValue(view, "binding.lottieStar");
            view.setVisibility(4);
            View view2 = getBinding().btnStar5;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.btnStar5");
            view2.setVisibility(0);
            return;
        }
        View view3 = getBinding().lottieStar;
        Intrinsics.checkNotNullExpressionValue(view3, "binding.lottieStar");
        view3.setVisibility(0);
        View view4 = getBinding().btnStar5;
        Intrinsics.checkNotNullExpressionValue(view4, "binding.btnStar5");
        view4.setVisibility(4);
    }

    /**
     * Logs POPUP_RATE_APP_LAUNCH with an empty parameter bundle after the superclass call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle1 = new Bundle();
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
        analytics.logEvent("POPUP_RATE_APP_LAUNCH", bundle1);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window window;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The rounded background is applied only when both the dialog and its window exist;
        // otherwise the default background stays.
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
        }
        ConstraintLayout constraintLayout = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        // Example: widthPixels 1080 with margin_2 at 32 px gives 1080 − 64 = 1016 px wide. The
        // height -2 is WRAP_CONTENT.
        int width = getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.margin_2) * 2);
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setLayout(width, -2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().btnClose.setOnClickListener(new CloseClickListener(this, 1));
        LinearLayout linearLayout = getBinding().btnExit;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.btnExit");
        // 0 is VISIBLE and 8 is GONE. onExitListener must be set before this runs, or the exit
        // button stays hidden.
        linearLayout.setVisibility(this.onExitListener != null ? 0 : 8);
        getBinding().btnExit.setOnClickListener(new ExitClickListener(this, 0));
        getBinding().btnRate.setOnClickListener(new RateClickListener(this, 0));
        getBinding().btnStar1.setOnClickListener(new FirstStarClickListener(this, 0));
        getBinding().btnStar2.setOnClickListener(new DialogClickListener(this, 1));
        getBinding().btnStar3.setOnClickListener(new EditorClickListener(this, 3));
        getBinding().btnStar4.setOnClickListener(new HomeClickListener(this, 2));
        getBinding().btnStar5.setOnClickListener(new DismissClickListener(this, 1));
        // Tapping the animation goes to DismissClickListener type 1, which calls setRating(5).
        getBinding().lottieStar.setOnClickListener(new DismissClickListener(this, 1));
        Bundle bundle2 = getArguments();
        // Missing arguments or a missing key both count as false, so the ad stays hidden by
        // default.
        boolean showAds = BooleanUtils.orFalse(bundle2 != null ? Boolean.valueOf(bundle2.getBoolean("BUNDLE_SHOW_ADS", false)) : null);
        if (showAds) {
            Objects.requireNonNull(AdsService.Companion);
            // The ad is shown only when AdsService holds a native ad and PremiumManager allows
            // ads. Every other case falls through and hides the ad view.
            if (AdsService.nativeAd != null && PremiumState.INSTANCE.isAdsEnabled()) {
                try {
                    NativeAdView nativeAdView = getBinding().nativeAd;
                    Intrinsics.checkNotNullExpressionValue(nativeAdView, "binding.nativeAd");
                    nativeAdView.setVisibility(0);
                    NativeAdView nativeAdView2 = getBinding().nativeAd;
                    NativeAd nativeAd = AdsService.nativeAd;
                    Intrinsics.checkNotNull(nativeAd);
                    nativeAdView2.setNativeAd(nativeAd);
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        }
        NativeAdView nativeAdView3 = getBinding().nativeAd;
        Intrinsics.checkNotNullExpressionValue(nativeAdView3, "binding.nativeAd");
        nativeAdView3.setVisibility(8);
    }
}
