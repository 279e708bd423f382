/*
 * Routes clicks from several screens through one View.OnClickListener. The constructor stores an
 * integer kind and a target object, and onClick switches on kind, casts target to the type that
 * branch expects and acts on it. Kinds 0 to 6 have their own branches, and any other value reaches
 * the SettingActivity branch, so a kind paired with the wrong target fails with ClassCastException
 * only when clicked. Branches that log analytics first create the shared FirebaseAnalytics in
 * AnalyticsHolder on demand, under AnalyticsHolder.lock, and then reuse it.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;

import app.removebg.PremiumState;

import binding.EnhanceBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import app.ui.AnimeAnnouncementDialog;
import app.ui.RatingDialogFragment;

import enhance.EnhanceViewModel;


import kotlin.jvm.functions.Function0;

import kotlin.Pair;
import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;

import overlay.OverlayView;

import homepage.HomePresenter;

import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class EditorClickListener implements View.OnClickListener {

    /**
     * Branch selector read on every click; it is final, so one listener instance always runs the
     * same branch.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch, typed as Object; each branch casts it, and the Intrinsics
     * checks in most branches throw NullPointerException if it is null.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // No null check here; the target is passed straight to ProgressHolder's own click
                // handler along with the clicked view.
                ProgressHolder.onViewClicked((ProgressHolder) this.target, view);
                return;
            case 1:
                Function0 onClose = (Function0) this.target;
                int ignored = OverlayView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(onClose, "$onClose");
                // Runs the stored close action and nothing else.
                onClose.invoke();
                return;
            case 2:
                AnimeAnnouncementDialog animeAnnouncementDialog = (AnimeAnnouncementDialog) this.target;
                int ignored2 = AnimeAnnouncementDialog.TYPE_DEFAULT;
                Intrinsics.checkNotNullParameter(animeAnnouncementDialog, "this$0");
                // The dismiss callback is optional; when set it runs before dismiss, and the
                // dialog is dismissed either way.
                Function0<Unit> callback = animeAnnouncementDialog.onDismissCallback;
                if (callback != null) {
                    callback.invoke();
                }
                animeAnnouncementDialog.dismiss();
                return;
            case 3:
                RatingDialogFragment ratingDialogFragment = (RatingDialogFragment) this.target;
                RatingDialogFragment.Factory factory = RatingDialogFragment.Factory;
                Intrinsics.checkNotNullParameter(ratingDialogFragment, "this$0");
                // This button always records a rating of 3; the matching branch in
                // HomeClickListener records 4.
                ratingDialogFragment.setRating(3);
                return;
            case 4:
                EffectSelectionActivity effectSelectionActivity = (EffectSelectionActivity) this.target;
                EffectSelectionActivity.Companion companion = EffectSelectionActivity.Companion;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                // Delegates to the activity's back handling instead of finishing it directly.
                effectSelectionActivity.onBackPressed();
                return;
            case 5:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int ignored3 = EnhanceImageActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(enhanceImageActivity, "this$0");
                // Non-premium users only get the plan screen, tagged with source
                // select_enhance_quality; zoom, buttons and analytics are left untouched and the
                // branch returns.
                if (!PremiumState.isPremium()) {
                    enhanceImageActivity.premiumLauncher.launch(new Intent(enhanceImageActivity, PremiumPlanActivity.class).putExtra("source", "select_enhance_quality"), null);
                    return;
                }
                EnhanceBinding enhanceBinding = enhanceImageActivity.binding;
                // Throws NullPointerException if the activity's binding is null when the click
                // arrives, before any state changes.
                Intrinsics.checkNotNull(enhanceBinding);
                // For zoom 4 the zoom-out button is disabled and zoom-in enabled; both are set
                // before the view model is updated.
                enhanceBinding.zoomOutButton.setEnabled(false);
                EnhanceBinding enhanceBinding2 = enhanceImageActivity.binding;
                Intrinsics.checkNotNull(enhanceBinding2);
                enhanceBinding2.zoomInButton.setEnabled(true);
                enhanceImageActivity.getViewModel().setZoom(4);
                Bundle zoomBundle = new Bundle();
                Pair[] pairs = new Pair[1];
                // This must match the zoom factor of 4 passed to setZoom above.
                pairs[0] = new Pair<>("zoom_factor", String.valueOf(4));
                zoomBundle.putAll(androidx.core.os.BundleKt.bundleOf(pairs));
                // Double-checked lazy setup: the unlocked read skips the lock once analytics
                // exists, and the recheck inside the lock stops two threads from both creating it.
                // FirebaseApp.getInstance throws if the default app was never initialized, and
                // checkNotDeleted throws if it was deleted.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("EDITOR_ENHANCE_CLICK_ZOOM", zoomBundle);
                return;
            case 6:
                HomeActivity homeActivity = (HomeActivity) this.target;
                int ignored4 = HomeActivity.requestCode;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Empty bundle, so the event carries no parameters.
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app2 = FirebaseApp.getInstance();
                            app2.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app2.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics2);
                firebaseAnalytics2.logEvent("TUTORIAL_VIEW_ADD_PHOTO_CLICK_SPOTLIGHT", bundle);
                // Order after logging: open the picker, hide the banner and status bar, then start
                // HomePresenter.TutorialTask.
                homeActivity.openPicker();
                homeActivity.hideBannerAndStatusBar();
                HomePresenter presenter = homeActivity.getPresenter();
                // The task runs in the presenter's viewModelScope with no extra context and
                // default start, so it is cancelled when that ViewModel is cleared; launch returns
                // without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(presenter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomePresenter.TutorialTask(presenter, null));
                return;
            // Catches every kind other than 0 to 6, so an unexpected kind still casts target to
            // SettingActivity.
            default:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int ignored5 = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.finish();
                return;
        }
    }

    /**
     * Arguments come as (target, kind), the reverse of the field order.
     */
    public EditorClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
}
