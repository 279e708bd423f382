/*
 * Shows a cancelable announcement dialog whose message text carries an inline AI logo icon and
 * whose header animation is clipped to an outline shape. As in RatingDialogFragment, the layout is
 * inflated lazily on the first getBinding call. onViewCreated wires the close button to
 * PopupClickListener type 1, which cancels the dialog, and the primary text to
 * ActionClickListener2. A cancel from that button or the back key ends in onCancel, which runs
 * onCancelListener when the caller has set it.
 */
package app.ui;

import kotlin.LazyKt;
import kotlin.ResultKt;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import binding.AnnouncementBinding;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.R;
import kotlin.text.StringsKt;

public final class RemoveBgAnnouncementDialog extends DialogFragment {
    public static final int MARKER = 0;
    /**
     * Run from onCancel on every cancel. If it is null, cancelling only closes the dialog.
     */
    public Function0<Unit> onCancelListener;
    public Function0<Unit> onPrimaryClickListener;
    public final Lazy bindingLazy;

    public RemoveBgAnnouncementDialog() {
        // Lazily inflates the dialog layout and binds its views
        final class InflateBinding extends Lambda implements Function0 {
            public InflateBinding() {
                super(0);
            }

            @Override
            public Object invoke() {
                View view = RemoveBgAnnouncementDialog.this.getLayoutInflater()
                        .inflate(R.layout.remove_bg_announcement_dialog, null, false);
                // This uses the same missingId chain as RatingDialogFragment. The last ID stored
                // is the one whose lookup failed, and its resource name goes into the exception.
                int missingId = R.id.arrow;
                ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
                if (arrow != null) {
                    // The root is passed to the binding twice, once as the root and once as the
                    // layout field. The cast happens only after the arrow is found.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    missingId = R.id.ibClose;
                    ImageButton ibClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibClose);
                    if (ibClose != null) {
                        missingId = R.id.layoutImage;
                        LottieAnimationView layoutImage = (LottieAnimationView) ViewBindings.findChildViewById(view,
                                R.id.layoutImage);
                        if (layoutImage != null) {
                            missingId = R.id.tvMessage;
                            TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
                            if (tvMessage != null) {
                                missingId = R.id.vPrimary;
                                TextView vPrimary = (TextView) ViewBindings.findChildViewById(view, R.id.vPrimary);
                                if (vPrimary != null) {
                                    return new AnnouncementBinding(layout, arrow, layout, ibClose, layoutImage, tvMessage, vPrimary);
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        bindingLazy = LazyKt.lazy(new InflateBinding());
    }

    public final AnnouncementBinding getBinding() {
        return (AnnouncementBinding) this.bindingLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // A cancelable dialog lets the back key cancel it, which reaches onCancel and the caller's
        // listener.
        setCancelable(true);
        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_2);
        // The width follows the same rule as RatingDialogFragment: screen width minus margin_2 on
        // each side, with the height wrapping the content.
        int width = getResources().getDisplayMetrics().widthPixels - (dimensionPixelSize * 2);
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Dialog dialog2 = getDialog();
        if (!(dialog2 == null || (window = dialog2.getWindow()) == null)) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // A transparent decor view keeps the window's default background from showing
                // around the layout's own background.
                decorView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Type 1 cancels the dialog rather than dismissing it, so the close button also goes
        // through onCancel.
        getBinding().ibClose.setOnClickListener(new PopupClickListener(this, 1));
        getBinding().vPrimary.setOnClickListener(new ActionClickListener2(this, 1));
        // The outline from ImageOutlineProvider only clips the animation because clip-to-outline
        // is switched on next.
        getBinding().layoutImage.setOutlineProvider(new ImageOutlineProvider(this));
        getBinding().layoutImage.setClipToOutline(true);
        TextView textView = getBinding().tvMessage;
        int lineHeight = getBinding().tvMessage.getLineHeight();
        String message = getResources().getString(R.string.popup_new_feature_remove_background);
        Intrinsics.checkNotNullExpressionValue(message, "getString(textRes)");
        String logo = getString(R.string.ai_logo);
        Intrinsics.checkNotNullExpressionValue(logo, "getString(R.string.ai_logo)");
        // The AI logo text in the message is replaced by the logo icon
        int length = ((String) StringsKt.split(message, new String[]{logo}, false, 0).get(0)).length();
        int length2 = logo.length() + length;
        SpannableString spannableString = new SpannableString(message);
        Context context = requireContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_ai);
        Intrinsics.checkNotNull(drawable);
        // The icon is drawn as a square one line tall, so it sits in the text at the same height
        // as the surrounding line.
        drawable.setBounds(0, 0, lineHeight, lineHeight);
        try {
            // If the logo text is absent, the start equals the
            // string length and the end runs past it, so setSpan throws. The error is reported and
            // the message is shown without the icon.
            spannableString.setSpan(new ImageSpan(drawable), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // The text is set whether or not the span was applied.
        textView.setText(spannableString);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // This runs for every cancel, including the close button tap, since PopupClickListener
        // type 1 cancels the dialog.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        Function0<Unit> listener = this.onCancelListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
