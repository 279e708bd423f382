/*
 * Shows a bottom sheet that previews the image passed in its arguments and lets the user choose a
 * free or pro enhance mode. onCreateDialog supplies a BottomSheetDialog, which onViewCreated
 * expands fully. onViewCreated then reads the required IMAGE_URI and optional IS_SAMPLE arguments,
 * loads the preview with Coil and wires the rows. The free row hands the URI and sample flag to
 * PickImageClickListener. The pro row and close button go to listeners that receive this sheet as
 * their target. Views are inflated lazily on the first getBinding call.
 */
package app.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.handlers.ActionClickListener;
import app.handlers.ViewClickDispatcher;
import binding.ActionSelectEnhanceModeDialogBinding;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.R;
import util.BooleanUtils;
import kotlin.LazyKt;

public final class SelectEnhanceModeDialog extends BottomSheetDialogFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Kotlin's lazy with no mode argument is synchronized, so the layout is inflated at most once
     * per sheet instance.
     */
    public final Lazy bindingLazy;

    public SelectEnhanceModeDialog() {
        // Inflates the sheet layout and binds its views on first access
        final class BindingInflater extends Lambda implements Function0 {
            public BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                View view = SelectEnhanceModeDialog.this.getLayoutInflater()
                        .inflate(R.layout.action_select_enhance_mode_dialog, null, false);
                // Each id is stored in missingId before it is looked up. If a view is missing, the
                // exception names the first id not found.
                int missingId = R.id.ibClose;
                ImageButton ibClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibClose);
                if (ibClose != null) {
                    missingId = R.id.ivSelectedImage;
                    AppCompatImageView ivSelectedImage = (AppCompatImageView) ViewBindings.findChildViewById(view,
                            R.id.ivSelectedImage);
                    if (ivSelectedImage != null) {
                        missingId = R.id.layoutFree;
                        LinearLayout layoutFree = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutFree);
                        if (layoutFree != null) {
                            missingId = R.id.layoutPro;
                            ConstraintLayout layoutPro = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                    R.id.layoutPro);
                            if (layoutPro != null) {
                                missingId = R.id.tvProSubtitle;
                                TextView tvProSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvProSubtitle);
                                if (tvProSubtitle != null) {
                                    missingId = R.id.tvProTitle;
                                    TextView tvProTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvProTitle);
                                    if (tvProTitle != null) {
                                        // The layout's root must be a ScrollView, or this cast
                                        // throws ClassCastException.
                                        return new ActionSelectEnhanceModeDialogBinding((ScrollView) view, ibClose, ivSelectedImage,
                                                layoutFree, layoutPro, tvProSubtitle, tvProTitle);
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

    public final ActionSelectEnhanceModeDialogBinding getBinding() {
        return (ActionSelectEnhanceModeDialogBinding) this.bindingLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Unlike the centred dialogs, no window background is set here; the sheet's look comes
        // from the style given in onCreateDialog.
        ScrollView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BottomSheetBehavior<FrameLayout> behavior;
        Intrinsics.checkNotNullParameter(view, "view");
        Dialog dialog = getDialog();
        BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        // getDialog returns the BottomSheetDialog built in onCreateDialog, unless the fragment is
        // not shown as a dialog; in that case nothing is expanded.
        if (bottomSheetDialog == null || (behavior = bottomSheetDialog.getBehavior()) == null) {
            behavior = null;
        } else {
            // The sheet opens fully instead of peeking.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        Bundle arguments = getArguments();
        // IMAGE_URI is required. A missing arguments bundle or key throws IllegalArgumentException
        // here, before any image loading or click wiring.
        final Uri uri = arguments != null ? (Uri) arguments.getParcelable("IMAGE_URI") : null;
        if (uri == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Bundle arguments2 = getArguments();
        // Bundle.getBoolean gives false when IS_SAMPLE is absent. With no arguments bundle at all,
        // null is passed to BooleanUtils.orFalse.
        final boolean z = BooleanUtils.orFalse(arguments2 != null ? Boolean.valueOf(arguments2.getBoolean("IS_SAMPLE")) : null);
        final ImageView imageView = getBinding().ivSelectedImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivSelectedImage");
        // Coil loads the URI asynchronously and sets the result on ivSelectedImage. enqueue
        // returns without waiting for the image.
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
        builder.data(uri);
        builder.target(imageView);
        imageLoader.enqueue(builder.build());
        // The same uri and flag read above go to the free row. The pro row uses
        // ActionClickListener kind 1 and the close button uses ViewClickDispatcher kind 2, each
        // with this sheet as target.
        getBinding().layoutFree.setOnClickListener(new PickImageClickListener(this, uri, z));
        getBinding().layoutPro.setOnClickListener(new ActionClickListener(this, 1));
        getBinding().ibClose.setOnClickListener(new ViewClickDispatcher(this, 2));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning a BottomSheetDialog here lets onViewCreated reach its behavior and expand it.
        // ActionSheetStyle is used as the dialog's theme.
        return new BottomSheetDialog(requireContext(), R.style.ActionSheetStyle);
    }
}
