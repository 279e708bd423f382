/*
 * Dispatches taps for seven different screens by the integer type fixed at construction, casting
 * the shared target to the class each branch expects. Branches 0, 2 and 4 log Firebase Analytics
 * events through the same lazily created AnalyticsHolder instance that DismissClickListener uses.
 * The other branches cancel a dialog, finish an activity, forward the clicked view, or flip a
 * settings switch. RemoveBgAnnouncementDialog sets type 1 on its close button, and cancelling
 * there leads into that dialog's onCancel and its onCancelListener.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import binding.SettingBinding;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.developer.DeveloperActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class PopupClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 have their own branches. Any other value, negative included, reaches the
     * settings switch branch.
     */
    public final int type;
    /**
     * Must be an instance of the class that the chosen branch casts to, or the tap throws
     * ClassCastException.
     */
    public final Object target;

    public PopupClickListener(Object o, int i) {
        type = i;
        target = o;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // This is the pro tier tap. It follows the same flow as the standard tier in
                    // DismissClickListener but logs tier "pro" under the same event name and calls
                    // onBestTierSelected. In analytics the two taps differ only by the bundle's
                    // tier value.
                    EnhanceSelectionSheet tierSelectionFragment = (EnhanceSelectionSheet) target;
                    EnhanceSelectionSheet.Companion companion = EnhanceSelectionSheet.Companion;
                    Intrinsics.checkNotNullParameter(tierSelectionFragment, "this$0");
                    Bundle bundle = new Bundle();
                    bundle.putAll(androidx.core.os.BundleKt.bundleOf(new Pair<>("tier", "pro")));
                    // This uses the same double-checked creation as the other branches. Once the
                    // shared instance exists, no lock is taken.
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
                    analytics.logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", bundle);
                    EnhanceSelectionSheet.SelectionListener listener = tierSelectionFragment.listener;
                    if (listener != null) {
                        listener.onBestTierSelected();
                    }
                    tierSelectionFragment.dismiss();
                    return;
                }
            case 1:
                {
                    DialogFragment dialogFragment = (RemoveBgAnnouncementDialog) target;
                    int marker = RemoveBgAnnouncementDialog.MARKER;
                    Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                    // getDialog is null when the fragment holds no dialog, and then the tap does
                    // nothing.
                    Dialog dialog = dialogFragment.getDialog();
                    if (dialog != null) {
                        // Cancelling, rather than dismissing, routes through the fragment's
                        // onCancel, which runs onCancelListener, and the dialog then closes.
                        dialog.cancel();
                    }
                    return;
                }
            case 2:
                {
                    EffectSelectionActivity effectSelectionActivity = (EffectSelectionActivity) target;
                    EffectSelectionActivity.Companion companion = EffectSelectionActivity.Companion;
                    Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                    // The button tap closes the same tutorial as DismissClickListener's type 2 but
                    // logs the CLICK_BUTTON event instead of CLICK_DISMISS, so the two exits can
                    // be counted separately.
                    effectSelectionActivity.getViewModel().closeTutorial();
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
                    analytics.logEvent("TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_BUTTON", bundle);
                    return;
                }
            case 3:
                {
                    Activity activity = (DeveloperActivity) target;
                    int marker = DeveloperActivity.MARKER;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // This only ends the developer screen. Nothing is logged.
                    activity.finish();
                    return;
                }
            case 4:
                {
                    EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) target;
                    int marker = EnhanceImageActivity.MARKER;
                    Intrinsics.checkNotNullParameter(enhanceImageActivity, "this$0");
                    // Here the event is logged before onTutorialButtonClick, the reverse of the
                    // dismiss path, so the click is recorded even if the handler throws.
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
                    analytics.logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", bundle);
                    enhanceImageActivity.onTutorialButtonClick();
                    return;
                }
            case 5:
                // This is the only branch that passes the clicked view on; all handling is in
                // BackgroundSelectionController.onLargePickPhotoClick.
                ((BackgroundSelectionController) target).onLargePickPhotoClick(view);
                return;
            default:
                {
                    SettingActivity settingActivity = (SettingActivity) target;
                    int marker = SettingActivity.MARKER;
                    Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                    SettingBinding binding = settingActivity.binding;
                    // binding is assigned in the activity's own setup. A tap before that throws
                    // UninitializedPropertyAccessException naming "binding", and the throw null
                    // after it is never reached but marks the branch as ending.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SwitchMaterial settingSwitch = binding.settingSwitch;
                    // Tapping the row toggles the switch. setChecked with a new state also fires
                    // the switch's checked-change listener if one is set, so this acts like
                    // tapping the switch itself.
                    settingSwitch.setChecked(!settingSwitch.isChecked());
                    return;
                }
        }
    }

}
