/*
 * Shows a dialog whose view binding is inflated lazily on the first getBinding call and then
 * reused. onCreateView returns the bound root. onStart sizes the window to the screen width minus
 * two margins and clears its background. onViewCreated wires the close and arrow clicks, clips the
 * animation view to an outline and puts an icon span over the logo text in the message. Cancelling
 * the dialog runs onCancelCallback if one is set.
 */
package app.ui;

import androidx.viewbinding.ViewBindings;
import kotlin.LazyKt;
import kotlin.ResultKt;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import binding.AnimeAnnouncementDialogBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.handlers.EditorClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class AnimeAnnouncementDialog extends DialogFragment {


  public static final int TYPE_DEFAULT = 0;
  /**
   * Optional. onCancel runs it when the dialog is cancelled, including through the close button,
   * whose handler calls Dialog.cancel.
   */
  public Function0<Unit> onCancelCallback;
  public Function0<Unit> onDismissCallback;
  /**
   * Created once per dialog instance. getLayoutInflater is only called on first access, so
   * getBinding must not run before the fragment can supply an inflater.
   */
  public final Lazy bindingLazy = LazyKt.lazy(new BindingInflater());

  /** Inflates the dialog layout and binds its child views. */
  private final class BindingInflater extends Lambda implements Function0 {
    BindingInflater() {
      super(0);
    }

    @Override
    public Object invoke() {
      // Inflated without a parent, so the root comes back unattached and onCreateView hands it to
      // the fragment.
      View view = AnimeAnnouncementDialog.this.getLayoutInflater().inflate(R.layout.anime_announcement_dialog, null, false);
      // missingId always holds the id being looked up, so the exception names the first missing view.
      int missingId = R.id.arrow;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
      if (imageView != null) {
        // The root is cast directly and passed twice to the binding constructor; a different root
        // type would throw ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        missingId = R.id.ibClose;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibClose);
        if (imageButton != null) {
          missingId = R.id.layoutImage;
          LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.layoutImage);
          if (lottieAnimationView != null) {
            missingId = R.id.tvMessage;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
            if (textView != null) {
              missingId = R.id.vPrimary;
              TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.vPrimary);
              if (textView2 != null) {
                return new AnimeAnnouncementDialogBinding(constraintLayout, imageView, constraintLayout, imageButton, lottieAnimationView, textView, textView2);
              }
            }
          }
        }
      }
      // Reached when any lookup returns null. getResourceName turns the id into its resource name
      // for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
  }

  public final AnimeAnnouncementDialogBinding getBinding() {
    return (AnimeAnnouncementDialogBinding) this.bindingLazy.getValue();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Cancelable, so the back key cancels the dialog and reaches onCancel.
    setCancelable(true);
    ConstraintLayout root = getBinding().root;
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Width is screen width minus margin_2 on each side. For example, a 1080 px screen with a 32
    // px margin gives 1016 px. The height wraps the content.
    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_2);
    int i = getResources().getDisplayMetrics().widthPixels - dimensionPixelSize * 2;
    // The window is sized in onStart, once the dialog's window exists. Each null check skips the
    // step when there is no dialog or no window.
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(i, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
    Dialog dialog2 = getDialog();
    if (dialog2 != null) {
      Window window = dialog2.getWindow();
      if (window != null) {
        View decorView = window.getDecorView();
        if (decorView != null) {
          // A transparent decor background leaves only the layout's own drawing visible.
          decorView.setBackgroundColor(Color.TRANSPARENT);
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    // The close button cancels the dialog through DialogClickListener case 0. The arrow uses
    // EditorClickListener with code 2.
    getBinding().ibClose.setOnClickListener(new DialogClickListener(this, 0));
    getBinding().arrow.setOnClickListener(new EditorClickListener(this, 2));
    // ImageOutlineProvider supplies the outline, and setClipToOutline makes drawing obey it.
    // Without the clip flag, the outline would only shape shadows.
    getBinding().layoutImage.setOutlineProvider(new ImageOutlineProvider(this));
    getBinding().layoutImage.setClipToOutline(true);
    TextView tvMessage = getBinding().tvMessage;
    int lineHeight = getBinding().tvMessage.getLineHeight();
    String message = getResources().getString(R.string.popup_new_anime_subtitle_create_avatar);
    Intrinsics.checkNotNullExpressionValue(message, "getString(textRes)");
    String aiLogo = getString(R.string.ai_logo);
    Intrinsics.checkNotNullExpressionValue(aiLogo, "getString(R.string.ai_logo)");
    // index is where the logo text starts: the length of the piece before its first occurrence.
    // For example, message "Try LOGO now" with logo "LOGO" splits to "Try ", so index is 4 and end
    // is 8. If the logo is absent, piece 0 is the whole message and index equals its length.
    int index = ((String) StringsKt.split(message, new String[]{aiLogo}, false, 0).get(0)).length();
    int end = aiLogo.length() + index;
    SpannableString spannableString = new SpannableString(message);
    Context context = requireContext();
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_ai);
    Intrinsics.checkNotNull(drawable);
    // The icon is sized to a square one line height tall, so it sits in line with the text.
    drawable.setBounds(0, 0, lineHeight, lineHeight);
    try {
      // If setSpan fails, for example when end runs past the text,
      // it is caught and the text is still shown without the icon.
      spannableString.setSpan(new ImageSpan(drawable) , index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Throwable th2) {
      ResultKt.createFailure(th2);
    }
    tvMessage.setText(spannableString);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    Function0<Unit> aVar = this.onCancelCallback;
    if (aVar != null) {
      aVar.invoke();
    }
  }
}
