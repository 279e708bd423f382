/*
 * Bottom sheet that offers the two render types as tappable rows, but is only shown when the
 * render config yields more than one recognized type; otherwise the caller's callback runs at
 * once. showIfNeeded maps config strings to RenderType values, then shows the sheet with the
 * callback stored in onSelected. When created, the sheet logs a launch event, binds its views by
 * hand, rounds the preview image's top corners, loads the view model's image URI with Coil, wires
 * the close and option rows, and expands itself once measured. Cancelling the dialog logs a back
 * event.
 */
package app.render;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import app.removebg.PremiumState;
import app.ui.ActionClickListener;
import app.ui.PremiumClickListener;

import binding.PremiumTierSheet;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.LazyKt;
import com.google.firebase.ktx.Firebase;
import com.google.android.material.shape.RoundedCornerTreatment;


import handlers.ClickHandler;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import ixvelio.app.remove.R;

import views.AfterMeasuredListener;

public final class RenderTypeSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreateView; stays null before the view is created, which makes getBinding throw.
     */
    public PremiumTierSheet binding;
    /**
     * Callback supplied by showIfNeeded; a sheet built any other way leaves it null.
     */
    public Function0<Unit> onSelected;
    /**
     * Resolved on first getValue through ViewModelResolver under a synchronized lazy, so the view
     * model comes from this fragment's ViewModelStore.
     */
    public final Lazy viewModel = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelResolver(this, null, null));

    /**
     * Gives non-null access to the binding; calling it before onCreateView has run throws
     * IllegalArgumentException.
     */
    public final PremiumTierSheet getBinding() {
        PremiumTierSheet premiumTierSheet = this.binding;
        if (premiumTierSheet != null) {
            return premiumTierSheet;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public final RenderTypeViewModel getViewModel() {
        return (RenderTypeViewModel) this.viewModel.getValue();
    }

    /**
     * Config strings that match no RenderType are dropped, and duplicates are kept, so they count
     * toward the total. For example, ["SUPER", "simple", "hd"] yields BEST_LOOK and FAST_RENDER, a
     * size of 2, so the sheet is shown. ["simple"] or an empty list yields at most one entry, so
     * onSelected runs directly.
     */
    public static final void showIfNeeded(FragmentManager manager, Function0<Unit> onSelected) {
        Iterable types = PremiumState.renderConfig().getTypes();
        ArrayList renderTypes = new ArrayList<>();
        for (Object item : types) {
            String type = (String) item;
            Intrinsics.checkNotNullParameter(type, "type");
            RenderType renderType = null;
            // Linear scan over the enum; the first value whose string equals the config entry,
            // ignoring case, wins.
            for (RenderType candidate : RenderType.values()) {
                if (StringsKt.equals(candidate.value, type, true)) {
                    renderType = candidate;
                    break;
                }
            }
            if (renderType != null) {
                renderTypes.add(renderType);
            }
        }
        // Only offer a choice when more than one render type is available
        if (renderTypes.size() <= 1) {
            // Runs synchronously, and no sheet is created.
            onSelected.invoke();
            return;
        }
        RenderTypeSheet renderTypeSheet = new RenderTypeSheet();
        renderTypeSheet.onSelected = onSelected;
        renderTypeSheet.show(manager, (String) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The condition is always true, so params is always a new empty Bundle.
        Bundle params = (2 & 2) != 0 ? new Bundle() : null;
        // onCreate also runs when the fragment is recreated from saved state, so the launch event
        // is logged again then.
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ANIME_QUALITY_SELECTOR_LAUNCH", params);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the root is cast to ConstraintLayout when the binding is
        // built.
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_render_type_selection, viewGroup, false);
        // Holds the ID being looked up and advances before each lookup, so whichever lookup
        // returns null is the ID named in the exception.
        int missingId = R.id.best_look;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.best_look);
        if (constraintLayout != null) {
            missingId = R.id.best_look_ad;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.best_look_ad);
            if (textView != null) {
                missingId = R.id.close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.close);
                if (imageView != null) {
                    missingId = R.id.fast_render;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.fast_render);
                    if (constraintLayout2 != null) {
                        missingId = R.id.fast_render_ad;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.fast_render_ad);
                        if (textView2 != null) {
                            missingId = R.id.icon_best_look;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_best_look);
                            if (imageView2 != null) {
                                missingId = R.id.icon_fast_render;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_fast_render);
                                if (imageView3 != null) {
                                    missingId = R.id.image;
                                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.image);
                                    if (shapeableImageView != null) {
                                        missingId = R.id.title_best_look;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.title_best_look);
                                        if (textView3 != null) {
                                            missingId = R.id.title_fast_render;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.title_fast_render);
                                            if (textView4 != null) {
                                                // Reached only when all ten child views were found.
                                                this.binding = new PremiumTierSheet((ConstraintLayout) inflate, constraintLayout, textView, imageView, constraintLayout2, textView2, imageView2, imageView3, shapeableImageView, textView3, textView4);
                                                ConstraintLayout root = getBinding().root;
                                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                return root;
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
        // If, say, the close view is absent, missingId is still R.id.close, and its resource name
        // goes into the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The corner radius in whole pixels, widened to float for the corner-size setters.
        float dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.radius_12dp);
        ShapeableImageView shapeableImageView = getBinding().image;
        ShapeAppearanceModel shapeAppearanceModel = getBinding().image.getShapeAppearanceModel();
        Objects.requireNonNull(shapeAppearanceModel);
        // Starts from the image's current shape, so only the two top corners change to rounded
        // ones of that radius.
        ShapeAppearanceModel.Builder buildUpon = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
        buildUpon.setTopRightCorner(new RoundedCornerTreatment());
        buildUpon.setTopRightCornerSize(dimensionPixelSize);
        buildUpon.setTopLeftCorner(new RoundedCornerTreatment());
        buildUpon.setTopLeftCornerSize(dimensionPixelSize);
        shapeableImageView.setShapeAppearanceModel(buildUpon.build());
        // The URI is read once here; later changes to imageUri are not observed by this sheet.
        String value = getViewModel().imageUri.getValue();
        ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
        requestBuilder.data(value);
        requestBuilder.target(shapeableImageView);
        // The load is queued asynchronously, and Coil sets the result on the image view when it
        // completes.
        imageLoader.enqueue(requestBuilder.build());
        getBinding().close.setOnClickListener(new PremiumClickListener(this, 1));
        getBinding().bestLook.setOnClickListener(new ActionClickListener(this, 1));
        getBinding().fastRender.setOnClickListener(new ClickHandler(this, 2));
        // Expands the sheet fully once the content has been measured
        final class AfterMeasured extends Lambda implements Function1 {
            public AfterMeasured() {
                super(1);
            }

            @Override
            public Object invoke(Object receiver) {
                View view = (View) receiver;
                Intrinsics.checkNotNullParameter(view, "$this$afterMeasured");
                // getDialog is null if the fragment isn't currently hosting a dialog, and then
                // nothing is adjusted.
                Dialog dialog = RenderTypeSheet.this.getDialog();
                if (dialog != null) {
                    // The Material bottom-sheet container, whose BottomSheetBehavior controls the
                    // expanded state and peek height.
                    FrameLayout frameLayout = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (frameLayout != null) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        // Setting the peek height to the measured content height means a collapsed
                        // sheet still shows all of the content.
                        behavior.setPeekHeight(view.getMeasuredHeight());
                    }
                }
                return Unit.INSTANCE;
            }
        }
        AfterMeasured afterMeasured = new AfterMeasured();
        // Registered on the view tree so the callback runs after a layout pass, when
        // getMeasuredHeight reflects the laid-out content.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new AfterMeasuredListener(view, afterMeasured));
        // Premium status is read once per view creation; non-premium users see the _pro subtitle
        // variants.
        boolean premium = PremiumState.isPremium();
        getBinding().bestLookAd.setText(premium ? getString(R.string.anime_subtitle_quality_super)
                : getString(R.string.anime_subtitle_quality_super_pro));
        getBinding().fastRenderAd.setText(premium ? getString(R.string.anime_subtitle_quality_simple)
                : getString(R.string.anime_subtitle_quality_simple_pro));
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        Bundle bundle = new Bundle();
        // Double-checked lazy creation of the shared analytics instance; the second check under
        // AnalyticsHolder.lock stops two threads from both creating it.
        if (AnalyticsHolder.analytics == null) {
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    // Throws if the default FirebaseApp has been deleted, so no analytics instance
                    // is built from a dead app.
                    app.checkNotDeleted();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        Intrinsics.checkNotNull(analytics);
        analytics.logEvent("ANIME_QUALITY_SELECTOR_CLICK_BACK", bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Uses a BottomSheetDialog themed with ActionSheetStyle, in place of the default dialog.
        return new BottomSheetDialog(requireContext(), R.style.ActionSheetStyle);
    }
}
