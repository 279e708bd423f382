/*
 * Routes clicks from several screens through one View.OnClickListener chosen by an integer kind,
 * with the same shape as EditorClickListener: onClick casts the stored target to the type its
 * branch needs. Kinds 0 to 5 have their own branches, and any other value reaches the
 * SettingActivity rating branch. Branches that log events create the shared FirebaseAnalytics in
 * AnalyticsHolder on first use under AnalyticsHolder.lock, then reuse it.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;

import binding.EnhanceBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import dialogs.ConfirmDialog;
import app.ui.RatingDialogFragment;


import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;

import homepage.HomePresenter;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class HomeClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; picks the branch that onClick runs.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Same ProgressHolder delegation as kind 0 of EditorClickListener, with no null
                // check on target.
                ProgressHolder.onViewClicked((ProgressHolder) this.target, view);
                return;
            case 1:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                int ignored = ConfirmDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                // The confirm callback is optional; if set it runs before the dialog is dismissed,
                // and dismissal happens either way.
                Function0<Unit> callback = confirmDialog.onConfirm;
                if (callback != null) {
                    callback.invoke();
                }
                confirmDialog.dismiss();
                return;
            case 2:
                RatingDialogFragment ratingDialogFragment = (RatingDialogFragment) this.target;
                RatingDialogFragment.Factory factory = RatingDialogFragment.Factory;
                Intrinsics.checkNotNullParameter(ratingDialogFragment, "this$0");
                // Records a fixed rating of 4 for this button.
                ratingDialogFragment.setRating(4);
                return;
            case 3:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int ignored2 = EnhanceImageActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(enhanceImageActivity, "this$0");
                EnhanceBinding enhanceBinding = enhanceImageActivity.binding;
                // Throws NullPointerException if the binding is null, before the view is hidden or
                // anything is launched.
                Intrinsics.checkNotNull(enhanceBinding);
                View unlockPro = enhanceBinding.vUnlockPro;
                Intrinsics.checkNotNullExpressionValue(unlockPro, "binding.vUnlockPro");
                // The unlock-pro view is hidden before the plan screen opens, and this branch does
                // not show it again on return.
                unlockPro.setVisibility(View.GONE);
                // The source extra image_enhance_more_face_detected tags where the plan screen was
                // opened from; the result goes to the activity's premiumLauncher.
                enhanceImageActivity.premiumLauncher.launch(new Intent(enhanceImageActivity, PremiumPlanActivity.class).putExtra("source", "image_enhance_more_face_detected"), null);
                return;
            case 4:
                HomeActivity homeActivity = (HomeActivity) this.target;
                int ignored3 = HomeActivity.requestCode;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Bundle bundle = new Bundle();
                // Lazy, double-checked creation of the shared analytics instance; the second check
                // under the lock keeps it from being created twice.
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
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS", bundle);
                // Unlike the spotlight branch in EditorClickListener, dismissal does not open the
                // picker; it hides the banner and status bar, starts TutorialTask, then calls
                // onTutorialDismissed.
                homeActivity.hideBannerAndStatusBar();
                HomePresenter presenter = homeActivity.getPresenter();
                BuildersKt.launch(ViewModelKt.getViewModelScope(presenter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomePresenter.TutorialTask(presenter, null));
                // Runs once launch has returned, which does not mean TutorialTask has finished.
                homeActivity.getPresenter().onTutorialDismissed();
                return;
            case 5:
                ((BackgroundSelectionController) this.target).onLargePickPhotoClick(view);
                return;
            // Every kind other than 0 to 5 lands here: it logs SETTING_CLICK_RATE, then opens the
            // rating dialog.
            default:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int ignored4 = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle bundle2 = new Bundle();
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
                firebaseAnalytics2.logEvent("SETTING_CLICK_RATE", bundle2);
                // The dialog is added to the activity's support fragment manager under the tag
                // RatingDialogFragment, so it can later be found by that tag.
                RatingDialogFragment.Factory.newInstance(false).show(settingActivity.getSupportFragmentManager(), "RatingDialogFragment");
                return;
        }
    }

    /**
     * Takes (target, kind); a kind that does not match the target's type only fails when clicked.
     */
    public HomeClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
}
