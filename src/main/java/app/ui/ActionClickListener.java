/*
 * Runs one of four click handlers chosen by an action code, casting owner to the screen type that
 * case expects. Code 0 logs a permission settings event, dismisses a PermissionDialogFragment and
 * runs its cancel callback. Code 1 picks best-look rendering on a RenderTypeSheet and logs the
 * choice. Code 2 opens the premium plan screen from HomeActivity. Any other code saves the
 * editor's bitmap. The analytics cases create the shared FirebaseAnalytics instance lazily, under
 * AnalyticsHolder.lock.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import databinding.FragmentRemoveBackgroundMainEditorBinding;

import com.google.firebase.analytics.FirebaseAnalytics;

import removebg.BackgroundResultCallback;

import kotlin.jvm.internal.Intrinsics;

import app.render.RenderType;
import app.render.RenderTypeSheet;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.os.BundleKt;

/** Click listener shared by several screens; {@code action} selects the handler for {@code owner}. */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Any value other than 0, 1 or 2 falls to the editor save case, so a wrong code casts owner to
   * the wrong type and throws ClassCastException.
   */
  public final int action;
  public final Object owner;

  public ActionClickListener(final Object owner, final int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        {
          PermissionDialogFragment fragment = (PermissionDialogFragment) owner;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          Bundle bundle = new Bundle();
          // Double-checked creation: the outer test skips the lock once the instance exists, and
          // the inner test stops two threads that both saw null from each creating one.
          // FirebaseApp.getInstance throws IllegalStateException if the default app was never
          // initialized.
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
          analytics.logEvent("POPUP_PERMISSION_CLICK_GO_SETTING", bundle);
          fragment.dismiss();
          // The cancel callback is optional and runs only after dismiss has been called.
          Function0<Unit> callback = fragment.onCancelCallback;
          if (callback != null) {
            callback.invoke();
          }
          return;
        }
      case 1:
        {
          RenderTypeSheet sheet = (RenderTypeSheet) owner;
          Intrinsics.checkNotNullParameter(sheet, "this$0");
          // The selection is applied and the callback notified before the event is logged and dismissAllowingStateLoss
          // is called.
          sheet.getViewModel().setRenderType(RenderType.BEST_LOOK);
          Function0<Unit> callback = sheet.onSelected;
          if (callback != null) {
            callback.invoke();
          }
          // The event carries quality=super as its only parameter.
          Bundle bundle = BundleKt.bundleOf(new Pair<>("quality", "super"));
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
          analytics.logEvent("ANIME_QUALITY_SELECTOR_SELECT_QUALITY", bundle);
          sheet.dismissAllowingStateLoss();
          return;
        }
      case 2:
        {
          Activity activity = (HomeActivity) owner;
          Intrinsics.checkNotNullParameter(activity, "this$0");
          // The source extra tags this entry as home_pro_icon, the same value PremiumClickListener
          // case 3 sends.
          Intent intent = new Intent(activity, PremiumPlanActivity.class);
          intent.putExtra("source", "home_pro_icon");
          activity.startActivity(intent);
          return;
        }
      default:
        {
          RemoveBackgroundMainEditorFragment fragment = (RemoveBackgroundMainEditorFragment) owner;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          FragmentRemoveBackgroundMainEditorBinding editorBinding = fragment.getBinding();
          Intrinsics.checkNotNull(editorBinding);
          // Intrinsics.checkNotNull throws if the binding is null, so the click must arrive while
          // the fragment's view binding exists.
          editorBinding.vSnapPad.saveBitmap(new BackgroundResultCallback(fragment));
          return;
        }
    }
  }
}
