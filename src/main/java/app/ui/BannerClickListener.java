/*
 * Dispatches clicks from several screens through one listener type, picking the action by an int
 * code given with the target. The actions are popup tier selection, opening the premium plan
 * screen from a dialog or from settings, closing an exit dialog, leaving the editor, dismissing
 * the enhance tutorial, hiding the picker album and navigating up from a background editor.
 * Several branches first log a named Firebase Analytics event through the static holder's shared
 * instance, creating it under its lock while it is still null. In each of these, logging comes
 * before the branch's own action. The target is stored untyped and cast only inside the matching
 * branch.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class BannerClickListener implements View.OnClickListener {
    /**
     * Codes 0 through 6 have cases. Any other value reaches the settings branch, which opens the
     * premium plan screen.
     */
    public final int type;
    public final Object target;

    public BannerClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EnhancePopupFragment downloadRemoveBgImageFragment = (EnhancePopupFragment) this.target;
                int tierFlag = EnhancePopupFragment.DEFAULT_FLAG;
                Bundle bundle = new Bundle();
                // The tier parameter is the fixed value standard, copied in from a one-pair
                // bundle.
                bundle.putAll(androidx.core.os.BundleKt.bundleOf(new Pair("tier", "standard")));
                // lazily creates the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                firebaseAnalytics.logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", bundle);
                EnhancePopupFragment.TierSelectionListener tierSelectionListener = downloadRemoveBgImageFragment.listener;
                // The listener is optional. dismiss() runs after the event is logged, whether or not
                // onSecondAction was called.
                if (tierSelectionListener != null) {
                    tierSelectionListener.onSecondAction();
                }
                downloadRemoveBgImageFragment.dismiss();
                return;
            case 1:
                SaveFinishDialog saveFinishDialog = (SaveFinishDialog) this.target;
                int dialogArg = SaveFinishDialog.DEFAULT_ARG;
                Context context = saveFinishDialog.requireContext();
                // The dialog stays open; download_image_banner is passed to createIntent as the
                // source tag.
                saveFinishDialog.startActivity(PremiumPlanActivity.createIntent(context, "download_image_banner"));
                return;
            case 2:
                ExitAppDialog exitSheet = (ExitAppDialog) this.target;
                int exitFlag = ExitAppDialog.REQUEST_CODE;
                // Unlike dismiss(), this variant does not throw when the host's state has already
                // been saved, at the cost of that saved state not recording the dismissal.
                exitSheet.dismissAllowingStateLoss();
                return;
            case 3:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
                int editorFlag = EditPhotoActivity.FLAG;
                String sessionId = editPhotoActivity.getSessionId();
                Bundle bundle2 = new Bundle();
                Bundle bundle3 = new Bundle();
                // A null session id is sent as an empty string, so the session_id key is present
                // in every back event.
                if (sessionId == null) {
                    sessionId = "";
                }
                bundle3.putString("session_id", sessionId);
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = AnalyticsHolder.analytics;
                firebaseAnalytics2.logEvent("EDITOR_CLICK_BACK", bundle3);
                // Back handling runs after the event is logged, so the event is recorded whatever
                // onBackPressed then does.
                editPhotoActivity.onBackPressed();
                return;
            case 4:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int enhanceFlag = EnhanceImageActivity.FLAG;
                Bundle bundle4 = new Bundle();
                // This is the same shared-instance check as above. Whichever branch first finds
                // the holder empty creates the instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics3 = AnalyticsHolder.analytics;
                firebaseAnalytics3.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_DISMISS", bundle4);
                // Here the dismiss event is logged before the tutorial is completed.
                enhanceImageActivity.completeTutorial();
                return;
            case 5:
                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) this.target;
                int pickerIndex = ImagePickerActivity.INITIAL_INDEX;
                // This branch only hides the album; the toggle that can show it is the picker
                // branch of the plan listener.
                imagePickerActivity.setAlbumVisible(false);
                return;
            case 6:
                EditBackgroundFragment editBackgroundFragment = (EditBackgroundFragment) this.target;
                int backgroundPosition = EditBackgroundFragment.DEFAULT_POSITION;
                // Pops one destination from the navigation graph of the host that contains this
                // fragment.
                NavHostFragment.findNavController(editBackgroundFragment).navigateUp();
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int settingFlag = SettingActivity.FLAG;
                // Explicit intent whose setting_premium_banner source tells it apart from the
                // setting_premium_plan source sent by the plan listener.
                Intent intent = new Intent(settingActivity, PremiumPlanActivity.class);
                intent.putExtra("source", "setting_premium_banner");
                settingActivity.startActivity(intent);
                return;
        }
    }
}
