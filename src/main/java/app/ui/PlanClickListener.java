/*
 * Maps an int code to one of four click actions. Code 0 runs a save dialog's optional home
 * callback, 1 logs the tutorial button event and completes the tutorial, and 2 toggles the image
 * picker's album. Any other value opens the premium plan screen from settings. The target arrives
 * as Object and is cast only in the branch the code selects, so a code paired with the wrong class
 * fails at click time.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class PlanClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PlanClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SaveFinishDialog saveFinishDialog = (SaveFinishDialog) this.target;
                int dialogArg = SaveFinishDialog.DEFAULT_ARG;
                // A null callback leaves the click with no effect; this branch does not dismiss
                // the dialog.
                Function0<Unit> homeCallback = saveFinishDialog.onHomeCallback;
                if (homeCallback != null) {
                    homeCallback.invoke();
                    return;
                }
                return;
            case 1:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int enhanceFlag = EnhanceImageActivity.FLAG;
                Bundle bundle = new Bundle();
                // lazily creates the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    // Double-checked creation: the outer check skips the lock once the instance
                    // exists, and the inner one prevents a second creation.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                // Logged before completeTutorial, with an empty bundle, under the button variant
                // of the tutorial event names.
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", bundle);
                enhanceImageActivity.completeTutorial();
                return;
            case 2:
                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) this.target;
                int pickerIndex = ImagePickerActivity.INITIAL_INDEX;
                View layoutAlbum = imagePickerActivity.getBinding().layoutAlbum;
                boolean albumVisible = false;
                // INVISIBLE and GONE both count as hidden, so each click flips
                // the album between shown and hidden.
                if (layoutAlbum.getVisibility() == View.VISIBLE) {
                    albumVisible = true;
                }
                // Example: an album that is VISIBLE gives albumVisible true, so
                // setAlbumVisible(false) hides it. GONE gives false, so the album is shown.
                imagePickerActivity.setAlbumVisible(!albumVisible);
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int settingFlag = SettingActivity.FLAG;
                Intent intent = new Intent(settingActivity, PremiumPlanActivity.class);
                // The source extra setting_premium_plan separates this entry point from the
                // setting_premium_banner one.
                intent.putExtra("source", "setting_premium_plan");
                settingActivity.startActivity(intent);
                return;
        }
    }
}
