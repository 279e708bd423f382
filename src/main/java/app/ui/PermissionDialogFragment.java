/*
 * Shows a non-cancelable permission dialog with two panels, built from a binding inflated lazily
 * on the first getBinding call. onCreate applies STYLE_NO_TITLE with the CenterDialog style.
 * onCreateView gives the window a rounded background and returns the bound root. onViewCreated
 * attaches the two panel handlers. Every dismissal runs onDismissCallback after the base dismissal
 * work; the right panel's handler runs onCancelCallback.
 */
package app.ui;

import androidx.viewbinding.ViewBindings;
import kotlin.LazyKt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import binding.TwoPanelBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionDialogFragment extends DialogFragment {

    public static final int TYPE_DEFAULT = 0;
    /**
     * Run by ActionClickListener case 0 after it dismisses this dialog. It is not run by a cancel
     * event, since the dialog cannot be cancelled.
     */
    public Function0<Unit> onCancelCallback;
    /**
     * Run from onDismiss after super.onDismiss, so it fires whichever panel closed the dialog.
     */
    public Function0<Unit> onDismissCallback;
    /**
     * Created once per instance. Inflation waits for the first getBinding call, which needs
     * getLayoutInflater to be available.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new BindingInflater());

    /** Inflates the permission layout and binds its child views. */
    private final class BindingInflater extends Lambda implements Function0 {
        BindingInflater() {
            super(0);
        }

        @Override
        public Object invoke() {
            View viewInflate = PermissionDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_permission, null, false);
            // missingId always holds the id being looked up, so the exception names the first missing
            // view.
            int missingId = R.id.imgPermission;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.imgPermission);
            if (imageView != null) {
                missingId = R.id.tvPermission;
                TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tvPermission);
                if (textView != null) {
                    missingId = R.id.vCancel;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.vCancel);
                    if (linearLayout != null) {
                        missingId = R.id.vGoSetting;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.vGoSetting);
                        if (linearLayout2 != null) {
                            // The root is cast to ConstraintLayout; a different root type in the
                            // layout throws ClassCastException here.
                            return new TwoPanelBinding((ConstraintLayout) viewInflate, imageView, textView, linearLayout, linearLayout2);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
        }
    }

    public final TwoPanelBinding getBinding() {
        return (TwoPanelBinding) bindingLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        // The background is applied only if the dialog and its window exist at this point.
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
        }
        // Not cancelable, so the back key does not close the dialog and the two panels are its
        // exits.
        setCancelable(false);
        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The left panel logs the cancel event and calls dismiss. The right panel logs the settings
        // event, calls dismiss and then runs onCancelCallback.
        getBinding().leftPanel.setOnClickListener(new PremiumClickListener(this, 0));
        getBinding().rightPanel.setOnClickListener(new ActionClickListener(this, 0));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // super.onDismiss runs first, so the fragment's own dismissal handling finishes before the
        // callback.
        super.onDismiss(dialog);
        Function0<Unit> aVar = this.onDismissCallback;
        if (aVar != null) {
            aVar.invoke();
        }
    }
}
