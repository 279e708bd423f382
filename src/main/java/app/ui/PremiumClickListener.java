/*
 * Runs one of six click handlers chosen by an action code, casting owner to the type each case
 * expects. Codes 0 to 2 log an analytics event while closing a permission dialog, closing a render
 * type sheet or hiding the brush tutorial. Code 3 opens the premium plan screen. Code 4 logs a
 * restore request and launches RestorePurchaseAction in the plan view model's scope. Any other
 * code clears the brush strokes and restarts background removal. Every analytics case creates the
 * shared FirebaseAnalytics instance lazily with the same double-checked lock.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import databinding.FragmentRemoveBackgroundMainEditorBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

import plans.PremiumPlanViewModel;
import premium.RestorePurchaseAction;

import removebg.RemoveBgViewModel;

import app.render.RenderTypeSheet;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/** Click listener shared by several screens; {@code action} selects the handler for {@code owner}. */
public final class PremiumClickListener implements View.OnClickListener {

  /**
   * Any value below 0 or above 4 takes the default case, so owner must then be a
   * RemoveBackgroundMainEditorFragment.
   */
  public final int action;
  public final Object owner;

  public PremiumClickListener(final Object owner, final int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        {
          DialogFragment fragment = (PermissionDialogFragment) owner;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          Bundle bundle = new Bundle();
          // Double-checked: the unlocked test skips synchronization once the instance is set, and
          // the locked test stops a second thread from creating another one.
          // FirebaseApp.getInstance throws if the default app was never initialized.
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
          analytics.logEvent("POPUP_PERMISSION_CLICK_CANCEL", bundle);
          // A plain dismiss, unlike ActionClickListener case 0, does not run onCancelCallback.
          // onDismissCallback still runs through onDismiss.
          fragment.dismiss();
          return;
        }
      case 1:
        {
          // Cast to RenderTypeSheet but used only through BottomSheetDialogFragment methods.
          BottomSheetDialogFragment sheet = (RenderTypeSheet) owner;
          Intrinsics.checkNotNullParameter(sheet, "this$0");
          // dismissAllowingStateLoss is called before the back event is logged.
          sheet.dismissAllowingStateLoss();
          Bundle bundle = new Bundle();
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
          analytics.logEvent("ANIME_QUALITY_SELECTOR_CLICK_BACK", bundle);
          return;
        }
      case 2:
        {
          EditPhotoActivity activity = (EditPhotoActivity) owner;
          Intrinsics.checkNotNullParameter(activity, "this$0");
          // The tutorial is hidden before logging, so it stays hidden even if getting analytics
          // throws.
          activity.hideBrushTutorial();
          Bundle bundle = new Bundle();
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
          analytics.logEvent("TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle);
          return;
        }
      case 3:
        {
          Activity activity = (HomeActivity) owner;
          Intrinsics.checkNotNullParameter(activity, "this$0");
          Intent intent = new Intent(activity, PremiumPlanActivity.class);
          // This sends the same source tag as ActionClickListener case 2, so the premium screen
          // receives identical extras from both listeners.
          intent.putExtra("source", "home_pro_icon");
          activity.startActivity(intent);
          return;
        }
      case 4:
        {
          PremiumPlanActivity activity = (PremiumPlanActivity) owner;
          Intrinsics.checkNotNullParameter(activity, "this$0");
          Bundle bundle = new Bundle();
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
          analytics.logEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundle);
          PremiumPlanViewModel viewModel = activity.getViewModel();
          // Throws NullPointerException if getViewModel returns null, before the coroutine is
          // launched.
          Objects.requireNonNull(viewModel);
          // Launched in viewModelScope with default start, so the restore is scheduled at once and
          // is cancelled when the view model is cleared. The click returns without waiting for it.
          BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestorePurchaseAction(viewModel, null));
          return;
        }
      default:
        {
          RemoveBackgroundMainEditorFragment fragment = (RemoveBackgroundMainEditorFragment) owner;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          FragmentRemoveBackgroundMainEditorBinding editorBinding = fragment.getBinding();
          // Throws if the fragment's binding is null, so the click must come while its view
          // exists.
          Intrinsics.checkNotNull(editorBinding);
          // The stroke lists live on the draw view inside the snap pad's editor.
          BrushImageView brushImageView = editorBinding.vSnapPad.editor.drawView;
          // Clears both undo and redo strokes and redraws. It then reports the now empty lists to
          // onPathsChanged, if one is set.
          brushImageView.undoList.clear();
          brushImageView.redoList.clear();
          brushImageView.invalidate();
          Function2 listener = brushImageView.onPathsChanged;
          if (listener != null) {
            listener.invoke(brushImageView.undoList, brushImageView.redoList);
          }
          RemoveBgViewModel viewModel = fragment.getRemoveBgViewModel();
          // Both paths are read from the current state value. If either is null, the strokes are
          // still cleared but no removal starts.
          String imagePath = viewModel.getState().getValue().getImagePath();
          String maskPath = viewModel.getState().getValue().getMaskPath();
          if (imagePath != null && maskPath != null) {
            // The picked image and the server's mask, cropped as shown; the undo history stays.
            viewModel.removeBackground(imagePath, maskPath, viewModel.getState().getValue().getCropRect(), false);
          }
          return;
        }
    }
  }
}
