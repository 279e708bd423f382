/*
 * Shows a centred announcement dialog with no title bar, whose views are inflated through
 * bindingLazy on the first getBinding call. onCreateView styles the dialog window and returns the
 * bound root. onViewCreated then hooks the close button to DialogClickListener2 kind 0 and the
 * primary button to EditorClickDispatcher kind 0. The close button cancels the dialog, which runs
 * onCancel and so onCancelCallback. The callbacks are public fields set by whoever shows the
 * dialog, and each is skipped when null.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import binding.EnhanceImageAnnouncementDialogBinding;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.R;
import kotlin.LazyKt;

public final class EnhanceAnnouncementDialog extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Kotlin's lazy with no mode argument is synchronized. The layout is therefore inflated at
     * most once per dialog instance, and every getBinding call returns the same views.
     */
    public final Lazy bindingLazy;
    public Function0<Unit> onCancelCallback = null;
    public Function0<Unit> onDismissCallback = null;
    /** Told when the primary button confirms (EditorClickDispatcher kind 0). */
    public Function0<Unit> onConfirm = null;

    public EnhanceAnnouncementDialog() {
        // Inflates the dialog layout and binds its views on first access
        final class BindingInflater extends Lambda implements Function0 {
            public BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Inflated with no parent. The returned root is attached to the dialog by the
                // fragment machinery after onCreateView returns it.
                View view = EnhanceAnnouncementDialog.this.getLayoutInflater()
                        .inflate(R.layout.enhance_image_announcement_dialog, null, false);
                // missingId always holds the id about to be looked up. If the chain stops, the
                // exception below names the first view the layout lacks.
                int missingId = R.id.ibClose;
                ImageButton ibClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibClose);
                if (ibClose != null) {
                    missingId = R.id.ivAfter;
                    ImageView ivAfter = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAfter);
                    if (ivAfter != null) {
                        missingId = R.id.ivBefore;
                        ImageView ivBefore = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBefore);
                        if (ivBefore != null) {
                            missingId = R.id.ivThumb;
                            ImageView ivThumb = (ImageView) ViewBindings.findChildViewById(view, R.id.ivThumb);
                            if (ivThumb != null) {
                                missingId = R.id.layoutImage;
                                LinearLayout layoutImage = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutImage);
                                if (layoutImage != null) {
                                    missingId = R.id.tvMessage;
                                    TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
                                    if (tvMessage != null) {
                                        missingId = R.id.vPrimary;
                                        AppCompatButton vPrimary = (AppCompatButton) ViewBindings.findChildViewById(view,
                                                R.id.vPrimary);
                                        if (vPrimary != null) {
                                            // The layout's root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            return new EnhanceImageAnnouncementDialogBinding((ConstraintLayout) view, ibClose,
                                                    ivAfter, ivBefore, ivThumb, layoutImage, tvMessage, vPrimary);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                // Reached only when a required view is missing. Because lazy caches only a
                // returned value, the next getBinding call inflates and checks again.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        bindingLazy = LazyKt.lazy(new BindingInflater());
    }

    public final EnhanceImageAnnouncementDialogBinding getBinding() {
        // The first call runs the inflater, so the fragment must already be able to supply a
        // layout inflater; here that first call happens in onCreateView.
        return (EnhanceImageAnnouncementDialogBinding) this.bindingLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog gets no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and the window may be null
        // too; either way the background step is skipped.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        // The back key can cancel the dialog, and a cancel goes through onCancel.
        setCancelable(true);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Kind 0 is the value DialogClickListener2 maps to this class. Passing another kind would
        // cast this fragment to the wrong type on click.
        getBinding().ibClose.setOnClickListener(new DialogClickListener2(this, 0));
        getBinding().vPrimary.setOnClickListener(new EditorClickDispatcher(this, 0));
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Function0<Unit> function0 = this.onCancelCallback;
        if (function0 != null) {
            // Runs only on a cancel, not on every dismiss.
            function0.invoke();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // super builds the dialog with the style chosen in onCreate, so the window already exists
        // to resize here.
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            // The width is 80% of the screen: a 1080 px display gives 864 px. WRAP_CONTENT,
            // so the height follows the content.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return onCreateDialog;
    }
}
