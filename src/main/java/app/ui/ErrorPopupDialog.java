/*
 * Shows an error popup that the back key and outside taps cannot close. Its layout is bound lazily
 * on the first getBinding call. errorType, read once when the view is created, decides whether the
 * image and texts switch to the unknown-error set. The one click handler set here is on the
 * vGoSetting row, passed to RetryClickListener kind 1 with this dialog as its target.
 */
package app.ui;

import android.app.Dialog;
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
import androidx.viewbinding.ViewBindings;

import binding.ErrorPopupBinding;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import listeners.RetryClickListener;
import ixvelio.app.remove.R;
import util.LazyFactory;

public final class ErrorPopupDialog extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Must be set before the view is created, since onViewCreated reads it only once. A value of 2
     * selects the unknown-error content; any other value keeps the layout's own image and texts.
     */
    public int errorType = 1;
    /**
     * Filled by LazyFactory.lazy with the inflater below. getBinding casts its value to
     * ErrorPopupBinding.
     */
    public final Lazy binding$delegate;

    public ErrorPopupDialog() {
        // Inflates the popup layout and binds its views on first access
        final class BindingInflater extends Lambda implements Function0 {
            public BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                View view = ErrorPopupDialog.this.getLayoutInflater().inflate(R.layout.error_popup, null, false);
                // i holds the id about to be looked up, so the exception below names the first
                // view missing from the layout.
                int i = R.id.imgMain;
                ImageView view1 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgMain);
                if (view1 != null) {
                    i = R.id.tvContent;
                    TextView view2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvContent);
                    if (view2 != null) {
                        i = R.id.tvTitle;
                        TextView view3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                        if (view3 != null) {
                            i = R.id.vGoSetting;
                            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vGoSetting);
                            if (layout != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                return new ErrorPopupBinding((ConstraintLayout) view, view1, view2, view3, layout);
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        binding$delegate = LazyFactory.lazy(new BindingInflater());
    }

    public final ErrorPopupBinding getBinding() {
        return (ErrorPopupBinding) this.binding$delegate.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, the style the other dialogs name by its
        // constant.
        setStyle(1, R.style.CenterDialog);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        // With cancelling off, the back key and taps outside leave the popup on screen.
        setCancelable(false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only these three views change. The vGoSetting listener below is set the same way for
        // both error types.
        if (this.errorType == 2) {
            getBinding().imgMain.setImageResource(R.drawable.ic_server_error);
            getBinding().tvTitle.setText(getString(R.string.popup_error_unknown_title));
            getBinding().tvContent.setText(getString(R.string.popup_error_unknown_body));
        }
        getBinding().vGoSetting.setOnClickListener(new RetryClickListener(this, 1));
    }
}
