/*
 * Runs one of four click handlers chosen by an action code, casting owner to the type that case
 * expects. Code 0 cancels an AnimeAnnouncementDialog's dialog. Code 1 sets rating 2 on a
 * RatingDialogFragment. Code 2 dismisses a ColorPickerDialog. Any other code sets an
 * EnhanceImageActivity to zoom 2 and logs it.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import binding.EnhanceBinding;

import app.remove.colorpicker.ColorPickerDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import enhance.EnhanceViewModel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

/** Click listener shared by several screens; {@code action} selects the handler for {@code owner}. */
public final class DialogClickListener implements View.OnClickListener {

  /**
   * Any value other than 0, 1 or 2 takes the enhance zoom case, so owner must then be an
   * EnhanceImageActivity.
   */
  public final int action;
  public final Object owner;

  public DialogClickListener(final Object owner, final int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        {
          DialogFragment fragment = (AnimeAnnouncementDialog) owner;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          Dialog dialog = fragment.getDialog();
          if (dialog != null) {
            // cancel, unlike dismiss, triggers the fragment's onCancel and so its
            // onCancelCallback. A null dialog makes the click do nothing.
            dialog.cancel();
          }
          return;
        }
      case 1:
        {
          RatingDialogFragment choiceDialog = (RatingDialogFragment) owner;
          Intrinsics.checkNotNullParameter(choiceDialog, "this$0");
          choiceDialog.setRating(2);
          return;
        }
      case 2:
        {
          DialogFragment fragment = (ColorPickerDialog) owner;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          // Allowing state loss keeps the dismiss from throwing if the fragment state has already
          // been saved.
          fragment.dismissAllowingStateLoss();
          return;
        }
      default:
        {
          EnhanceImageActivity activity = (EnhanceImageActivity) owner;
          Intrinsics.checkNotNullParameter(activity, "this$0");
          EnhanceBinding enhanceBinding = activity.binding;
          Intrinsics.checkNotNull(enhanceBinding);
          // Zoom in is disabled and zoom out enabled before the view model zoom is set to 2. Both
          // binding reads throw if the binding is null.
          enhanceBinding.zoomInButton.setEnabled(false);
          EnhanceBinding enhanceBinding2 = activity.binding;
          Intrinsics.checkNotNull(enhanceBinding2);
          enhanceBinding2.zoomOutButton.setEnabled(true);
          activity.getViewModel().setZoom(2);
          Bundle bundle = new Bundle();
          Pair[] pairs = new Pair[1];
          // The factor is logged as the string "2" under zoom_factor, matching the value passed to
          // setZoom.
          String zoomFactor = String.valueOf(2);
          pairs[0] = new Pair<>("zoom_factor", zoomFactor);
          bundle.putAll(BundleKt.bundleOf(pairs));
          if (AnalyticsHolder.analytics == null) {
            synchronized (AnalyticsHolder.lock) {
              if (AnalyticsHolder.analytics == null) {
                FirebaseApp app = FirebaseApp.getInstance();
                app.checkNotDeleted();
                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
              }
            }
          }
          FirebaseAnalytics analytics = AnalyticsHolder.analytics;
          Intrinsics.checkNotNull(analytics);
          analytics.logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle);
          return;
        }
    }
  }
}
