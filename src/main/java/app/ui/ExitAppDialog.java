/*
 * Shows an exit confirmation dialog with close, cancel and exit controls and an optional native ad
 * slot. Creating it logs an analytics event through the shared AnalyticsHolder instance. Views are
 * bound lazily on the first getBinding call. onStart sizes the window to the screen width minus
 * two margins. onViewCreated attaches a listener to each control and then either binds
 * AdsService's current ad into the slot or hides the slot. Each listener receives this dialog plus
 * a kind number.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAd;
import analytics.AnalyticsHolder;
import app.handlers.ButtonClickListener;
import app.handlers.ToolClickListener;
import binding.DialogExitAppBinding;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.ExitClickListener;
import app.removebg.PremiumState;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.repository.AdsService;
import kotlin.ResultKt;
import kotlin.LazyKt;

public final class ExitAppDialog extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    public Function0<Unit> onExitCallback;
    public final Lazy bindingLazy;

    public ExitAppDialog() {
        // Inflates the dialog layout and binds its views on first access
        final class BindingInflater extends Lambda implements Function0 {
            public BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Each id is stored in missingId before it is looked up. If a view is missing, the
                // exception names the first id not found.
                View view = ExitAppDialog.this.getLayoutInflater().inflate(R.layout.dialog_exit_app, null, false);
                int missingId = R.id.btnCancel;
                LinearLayout btnCancel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnCancel);
                if (btnCancel != null) {
                    missingId = R.id.btnClose;
                    ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnClose);
                    if (btnClose != null) {
                        missingId = R.id.btnExit;
                        LinearLayout btnExit = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnExit);
                        if (btnExit != null) {
                            missingId = R.id.native_ad;
                            NativeAdView nativeAd = (NativeAdView) ViewBindings.findChildViewById(view, R.id.native_ad);
                            if (nativeAd != null) {
                                // The title id is taken from the com.karumi.dexter R class instead
                                // of the app's R class, and is matched in this layout like the
                                // other ids.
                                missingId = com.karumi.dexter.R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(view, com.karumi.dexter.R.id.title);
                                if (title != null) {
                                    missingId = R.id.tvCancel;
                                    TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tvCancel);
                                    if (tvCancel != null) {
                                        missingId = R.id.tvConfirm;
                                        TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, R.id.tvConfirm);
                                        if (tvConfirm != null) {
                                            // The layout's root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            return new DialogExitAppBinding((ConstraintLayout) view, btnCancel, btnClose,
                                                    btnExit, nativeAd, title, tvCancel, tvConfirm);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        bindingLazy = LazyKt.lazy(new BindingInflater());
    }

    public final DialogExitAppBinding getBinding() {
        // The first call inflates and checks the layout. Kotlin's synchronized lazy returns the
        // same binding on every later call.
        return (DialogExitAppBinding) this.bindingLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The shared FirebaseAnalytics is created once. The second null check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (AnalyticsHolder.analytics == null) {
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        Intrinsics.checkNotNull(firebaseAnalytics);
        // onCreate runs again when the fragment is re-created, so the event is logged once per
        // creation, not once per showing.
        firebaseAnalytics.logEvent("POPUP_RATE_APP_LAUNCH", bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // getDialog is null when the fragment is not shown as a dialog, and the window may
                // be null too; either way the background step is skipped.
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // margin_2 is doubled to leave a margin on each side. For example, with margin_2 at 16 px
        // on a 1080 px screen, the width is 1080 - 32 = 1048 px.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_2) * 2;
        int width = getResources().getDisplayMetrics().widthPixels - dimensionPixelSize;
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Without a dialog window, for instance when the fragment is not shown as a dialog, the
        // size is left alone.
        if (window == null) {
            return;
        }
        // Set after super.onStart(), once the dialog window is shown, so this width is applied. The
        // height wraps the content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Close uses ButtonClickListener kind 2, exit uses ExitClickListener kind 1 and cancel
        // uses ToolClickListener kind 2. The kind selects each listener's branch for this dialog.
        getBinding().btnClose.setOnClickListener(new ButtonClickListener(this, 2));
        getBinding().btnExit.setOnClickListener(new ExitClickListener(this, 1));
        getBinding().btnCancel.setOnClickListener(new ToolClickListener(this, 2));
        Objects.requireNonNull(AdsService.Companion);
        // The ad is shown only when AdsService holds an ad and ads are enabled (not premium).
        // Otherwise the slot is set to GONE.
        if (AdsService.nativeAd != null && PremiumState.INSTANCE.isAdsEnabled()) {
            try {
                NativeAdView nativeAd = getBinding().nativeAd;
                Intrinsics.checkNotNullExpressionValue(nativeAd, "binding.nativeAd");
                // The slot is made visible before the ad is bound.
                nativeAd.setVisibility(View.VISIBLE);
                NativeAdView nativeAdView = getBinding().nativeAd;
                NativeAd ad = AdsService.nativeAd;
                // AdsService.nativeAd is read again here instead of reusing the value checked
                // above. checkNotNull throws if it became null in between, and the catch then
                // handles that failure.
                Intrinsics.checkNotNull(ad);
                nativeAdView.bindNativeAd(ad);
                return;
            } catch (Throwable th) {
                // A binding failure does not crash the dialog; the slot is hidden below.
                ResultKt.createFailure(th);
            }
        }
        NativeAdView nativeAdView = getBinding().nativeAd;
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "binding.nativeAd");
        // The empty slot takes up no space.
        nativeAdView.setVisibility(View.GONE);
    }
}
