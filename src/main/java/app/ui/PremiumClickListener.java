package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import binding.RemoveBackgroundEditorBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import mj.j_2;

import premium.PremiumPlanViewModel;
import premium.RestorePurchaseAction;

import removebg.RemoveBackgroundViewModel;

import app.render.RenderTypeSheet;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/** Click listener shared by several screens; {@code action} selects the handler for {@code owner}. */
public final class PremiumClickListener implements View.OnClickListener {

  public final int action;
  public final Object owner;

  public PremiumClickListener(final Object owner, final int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View view) {
    // Action 3 repeats ActionClickListener action 2, including the "home_pro_icon" source extra.
    // Keep both in step if either changes.
    switch (action) {
      case 0:
        {
          DialogFragment fragment = (PermissionDialogFragment) owner;
          j_2.g(fragment, "this$0");
          Bundle bundle = new Bundle();
          // Creates the shared FirebaseAnalytics instance on first use. The check inside the lock
          // stops two threads from both assigning it.
          if (qd.a_2.a == null) {
            synchronized (qd.a_2.b) {
              if (qd.a_2.a == null) {
                kd.d_2 app = kd.d_2.b();
                app.a();
                qd.a_2.a = FirebaseAnalytics.getInstance(app.a);
              }
            }
          }
          FirebaseAnalytics analytics = qd.a_2.a;
          j_2.d(analytics);
          analytics.a.d(null, "POPUP_PERMISSION_CLICK_CANCEL", bundle, false, true, null);
          // Unlike the settings button, cancel does not run onCancelCallback.
          fragment.y0(false, false);
          return;
        }
      case 1:
        {
          BottomSheetDialogFragment sheet = (RenderTypeSheet) owner;
          j_2.g(sheet, "this$0");
          // x0 is called before the back event is logged.
          sheet.x0();
          Bundle bundle = new Bundle();
          if (qd.a_2.a == null) {
            synchronized (qd.a_2.b) {
              if (qd.a_2.a == null) {
                kd.d_2 app = kd.d_2.b();
                app.a();
                qd.a_2.a = FirebaseAnalytics.getInstance(app.a);
              }
            }
          }
          FirebaseAnalytics analytics = qd.a_2.a;
          j_2.d(analytics);
          analytics.a.d(null, "ANIME_QUALITY_SELECTOR_CLICK_BACK", bundle, false, true, null);
          return;
        }
      case 2:
        {
          EditPhotoActivity activity = (EditPhotoActivity) owner;
          j_2.g(activity, "this$0");
          activity.hideBrushTutorial();
          Bundle bundle = new Bundle();
          if (qd.a_2.a == null) {
            synchronized (qd.a_2.b) {
              if (qd.a_2.a == null) {
                kd.d_2 app = kd.d_2.b();
                app.a();
                qd.a_2.a = FirebaseAnalytics.getInstance(app.a);
              }
            }
          }
          FirebaseAnalytics analytics = qd.a_2.a;
          j_2.d(analytics);
          analytics.a.d(null, "TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle, false, true, null);
          return;
        }
      case 3:
        {
          Activity activity = (HomeActivity) owner;
          j_2.g(activity, "this$0");
          Intent intent = new Intent(activity, PremiumPlanActivity.class);
          intent.putExtra("source", "home_pro_icon");
          activity.startActivity(intent);
          return;
        }
      case 4:
        {
          PremiumPlanActivity activity = (PremiumPlanActivity) owner;
          j_2.g(activity, "this$0");
          Bundle bundle = new Bundle();
          if (qd.a_2.a == null) {
            synchronized (qd.a_2.b) {
              if (qd.a_2.a == null) {
                kd.d_2 app = kd.d_2.b();
                app.a();
                qd.a_2.a = FirebaseAnalytics.getInstance(app.a);
              }
            }
          }
          FirebaseAnalytics analytics = qd.a_2.a;
          j_2.d(analytics);
          analytics.a.d(null, "PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundle, false, true, null);
          PremiumPlanViewModel viewModel = activity.getViewModel();
          // Throws NullPointerException if getViewModel returned null, before the restore action
          // is started.
          Objects.requireNonNull(viewModel);
          d7.d_2.e(a1.e_2.h(viewModel), null, 0, new RestorePurchaseAction(viewModel, null), 3, null);
          return;
        }
      // Any action above 4 or below 0 lands here and expects a RemoveBackgroundMainEditorFragment.
      default:
        {
          RemoveBackgroundMainEditorFragment fragment = (RemoveBackgroundMainEditorFragment) owner;
          j_2.g(fragment, "this$0");
          RemoveBackgroundEditorBinding editorBinding = fragment.viewBinding;
          j_2.d(editorBinding);
          BrushImageView brushImageView = editorBinding.brushEditor.viewBinding.brushImageView;
          // Clears both undo and redo strokes and redraws. It then reports the now empty lists to
          // onStrokesChanged, if one is set.
          brushImageView.strokes.clear();
          brushImageView.redoStrokes.clear();
          brushImageView.invalidate();
          lj.p listener = brushImageView.onStrokesChanged;
          if (listener != null) {
            listener.m(brushImageView.strokes, brushImageView.redoStrokes);
          }
          RemoveBackgroundViewModel viewModel = fragment.getViewModel();
          String imagePath = viewModel.uiState.getValue().imagePath;
          String maskPath = viewModel.uiState.getValue().maskPath;
          // Background removal is rerun only when both the image path and the mask path are
          // present. Otherwise the reset only clears strokes.
          if (imagePath != null && maskPath != null) {
            viewModel.removeBackground(imagePath, maskPath, null, true);
          }
          return;
        }
    }
  }
}
