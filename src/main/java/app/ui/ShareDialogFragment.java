/*
 * Shows a share prompt as a styled dialog whose views are bound lazily from dialog_share. onCreate
 * sets the no-title style and logs a launch event. onCreateView sets the window background and
 * returns the bound root. onViewCreated wires the close, share and exit controls to listener
 * classes that receive this fragment. The binding is created on first use and reused afterward, so
 * every lifecycle method works on the same views.
 */
package app.ui;

import androidx.viewbinding.ViewBindings;
import app.handlers.ActionClickListener;
import app.handlers.ViewClickDispatcher;
import app.listeners.DialogClickListener;
import binding.SplitControlsBinding;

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

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

/**
 * Unlike the common dialog, this one leaves cancelable unchanged, so back presses and outside
 * touches can still close it.
 */
public final class ShareDialogFragment extends DialogFragment {
    /**
     * Holds a SplitControlsBinding; the layout is inflated on the first getBinding call.
     */
    public final Lazy binding;
    public Function0<Unit> onShared;

    /**
     * Inflation waits until first use, when the fragment's layout inflater is available.
     */
    public ShareDialogFragment() {
        // Inflates the share dialog layout lazily
        final class BindingInitializer extends Lambda implements Function0 {
            public BindingInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Inflated with no parent, so the root's size comes from the dialog window.
                View view = ShareDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_share, null, false);
                // id follows each lookup, so the exception reports the first required view that
                // was not found.
                int id = R.id.btnClose;
                ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnClose);
                if (btnClose != null) {
                    id = R.id.btnExit;
                    LinearLayout btnExit = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnExit);
                    if (btnExit != null) {
                        id = R.id.btnShare;
                        LinearLayout btnShare = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnShare);
                        if (btnShare != null) {
                            id = R.id.ivShareImage;
                            ImageView ivShareImage = (ImageView) ViewBindings.findChildViewById(view, R.id.ivShareImage);
                            if (ivShareImage != null) {
                                id = R.id.tvCancel;
                                TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tvCancel);
                                if (tvCancel != null) {
                                    id = R.id.tvConfirm;
                                    TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, R.id.tvConfirm);
                                    if (tvConfirm != null) {
                                        id = R.id.tvShareBody;
                                        TextView tvShareBody = (TextView) ViewBindings.findChildViewById(view, R.id.tvShareBody);
                                        if (tvShareBody != null) {
                                            id = R.id.tvShareTitle;
                                            TextView tvShareTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvShareTitle);
                                            if (tvShareTitle != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // layout's top element must be one or a
                                                // ClassCastException follows.
                                                return new SplitControlsBinding((ConstraintLayout) view, btnClose,
                                                        btnExit, btnShare, ivShareImage, tvCancel, tvConfirm,
                                                        tvShareBody, tvShareTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required view is missing from the inflated layout.
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        this.binding = LazyKt.lazy(new BindingInitializer());
    }

    /**
     * The first call inflates the layout, and every later call returns that same binding.
     */
    public final SplitControlsBinding getBinding() {
        return (SplitControlsBinding) this.binding.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called in onCreate because DialogFragment applies the style when it builds the dialog,
        // which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
        Bundle params = new Bundle();
        // Logged with an empty bundle each time the fragment is created, including when it is
        // recreated from saved state.
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("POPUP_SHARE_APP_LAUNCH", params);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The dialog can be null, in which case the rounded background is not applied.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        ConstraintLayout root = getBinding().root;
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // Each control gets its own listener class, built with this fragment and a distinct code
        // (1, 2 or 3).
        getBinding().btnClose.setOnClickListener(new DialogClickListener(this, 1));
        getBinding().btnShare.setOnClickListener(new ActionClickListener(this, 2));
        // The exit button is hidden, yet it still gets a click listener below.
        View btnExit = getBinding().btnExit;
        btnExit.setVisibility(View.GONE);
        getBinding().btnExit.setOnClickListener(new ViewClickDispatcher(this, 3));
    }
}
