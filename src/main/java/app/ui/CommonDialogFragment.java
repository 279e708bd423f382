/*
 * Shows a configurable confirmation dialog: callers set the title, body, icon, gravity and up to
 * two buttons on the public fields, and onViewCreated applies them to views bound from
 * dialog_common. The binding is created lazily on first use and then reused by every lifecycle
 * method. onCreateDialog sizes the window, onCreateView sets its background and makes it
 * non-cancelable, and onDismiss reports the close to the optional listener. Because the fields are
 * read only in onViewCreated, changes made after the view is created do not appear.
 */
package app.ui;

import androidx.viewbinding.ViewBindings;
import util.BooleanUtils;

import app.handlers.ButtonClickListener;
import app.listeners.RetryClickListener;
import binding.DialogCommonBinding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.R;

/**
 * Each view is shown only when its field has content; button clicks go through separate listener
 * classes that receive this dialog.
 */
public final class CommonDialogFragment extends DialogFragment {
    /**
     * Holds a DialogCommonBinding; the view is inflated on the first getBinding call and reused
     * after that.
     */
    public final Lazy binding;
    public CharSequence body = "";
    /**
     * The text gravity; it applies to both title and body text.
     */
    public int gravity = Gravity.CENTER;
    /** Set by callers; dialog_common has no view that shows it. */
    public CharSequence extraContent;
    /**
     * Null hides the icon; any other value is used as a drawable resource id.
     */
    public Integer iconResId;
    public Function0<Unit> onDismissListener;
    /**
     * Null hides the primary button; any non-null config shows it, even with an empty label.
     */
    public DialogButtonConfig primaryBtn;
    public DialogButtonConfig secondaryBtn;
    /**
     * An empty title hides the title view entirely.
     */
    public String title = "";

    /**
     * Inflation is deferred to the lazy initializer because getLayoutInflater is not usable while
     * the fragment is being constructed.
     */
    public CommonDialogFragment() {
        // Inflates the common dialog layout lazily
        final class BindingInitializer extends Lambda implements Function0 {
            public BindingInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Inflated with no parent; the window layout comes from onCreateDialog instead.
                View view = CommonDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_common, null, false);
                // id is moved forward before each lookup, so the error below names the first
                // required view that is missing.
                int id = R.id.ivIcon;
                ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
                if (ivIcon != null) {
                    id = R.id.tvContent;
                    TextView tvContent = (TextView) ViewBindings.findChildViewById(view, R.id.tvContent);
                    if (tvContent != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                        if (tvTitle != null) {
                            id = R.id.vPrimary;
                            AppCompatButton vPrimary = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.vPrimary);
                            if (vPrimary != null) {
                                id = R.id.vSecondary;
                                AppCompatButton vSecondary = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.vSecondary);
                                if (vSecondary != null) {
                                    return new DialogCommonBinding((LinearLayout) view, ivIcon, tvContent, tvTitle,
                                            vPrimary, vSecondary);
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the NullPointerException names the
                // missing view's resource.
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        this.binding = LazyKt.lazy(new BindingInitializer());
    }

    public final DialogCommonBinding getBinding() {
        return (DialogCommonBinding) this.binding.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // getDialog is null if the fragment is not shown as a dialog, in which case the window
        // styling is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        // Back presses and outside touches do not close the dialog, so it closes only through its
        // buttons or code.
        setCancelable(false);
        LinearLayout linearLayout = getBinding().root;
        return linearLayout;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        TextView textView = getBinding().tvTitle;
        textView.setVisibility(this.title.length() > 0 ? View.VISIBLE : View.GONE);
        getBinding().tvTitle.setText(this.title);
        getBinding().tvContent.setText(this.body);
        AppCompatButton appCompatButton = getBinding().vSecondary;
        DialogButtonConfig secondaryConfig = this.secondaryBtn;
        boolean showSecondary = false;
        // Hidden only for a null config or an empty label. A null label makes labelEmpty null,
        // which orFalse turns into false, so the button is shown with no text; a label of "" hides
        // it.
        if (secondaryConfig != null) {
            String label = secondaryConfig.getLabel();
            Boolean labelEmpty = null;
            if (label != null) {
                labelEmpty = Boolean.valueOf(label.length() == 0);
            }
            if (!BooleanUtils.orFalse(labelEmpty)) {
                showSecondary = true;
            }
        }
        appCompatButton.setVisibility(showSecondary ? View.VISIBLE : View.GONE);
        AppCompatButton appCompatButton2 = getBinding().vPrimary;
        appCompatButton2.setVisibility(this.primaryBtn != null ? View.VISIBLE : View.GONE);
        AppCompatButton appCompatButton3 = getBinding().vSecondary;
        DialogButtonConfig dialogButtonConfig2 = this.secondaryBtn;
        String primaryLabel = null;
        appCompatButton3.setText(dialogButtonConfig2 == null ? null : dialogButtonConfig2.getLabel());
        AppCompatButton appCompatButton4 = getBinding().vPrimary;
        DialogButtonConfig primaryConfig = this.primaryBtn;
        if (primaryConfig != null) {
            primaryLabel = primaryConfig.getLabel();
        }
        appCompatButton4.setText(primaryLabel);
        Integer iconResId = this.iconResId;
        // Setting the image is skipped when there is no icon, and the view is then hidden.
        if (iconResId != null) {
            getBinding().ivIcon.setImageResource(iconResId.intValue());
        }
        ImageView imageView = getBinding().ivIcon;
        imageView.setVisibility(this.iconResId != null ? View.VISIBLE : View.GONE);
        getBinding().tvTitle.setGravity(this.gravity);
        getBinding().tvContent.setGravity(this.gravity);
        // The secondary and primary buttons get different listener classes, built with this dialog
        // and the codes 2 and 3.
        getBinding().vSecondary.setOnClickListener(new RetryClickListener(this, 2));
        getBinding().vPrimary.setOnClickListener(new ButtonClickListener(this, 3));
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // The superclass runs first, so the listener fires after the fragment's own dismiss
        // handling.
        super.onDismiss(dialogInterface);
        Function0<Unit> listener = this.onDismissListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        // The window can be null, which leaves the default size.
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            Resources resources = getResources();
            // Width is 80% of the screen, truncated to an int, and the height wraps the content. For
            // example, a 1080 px wide screen gives 864 px.
            window.setLayout((int) (resources.getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
