/*
 * Routes a click to one of four actions chosen by an int code fixed at construction. Code 0
 * dismisses a tier sheet, 1 runs an announcement dialog's primary callback and dismisses it, and 2
 * finishes the enhance tutorial and logs an event. Any other code logs a settings event and opens
 * the terms-of-service page in a viewer. The target is held as Object and cast only inside the
 * branch the code picks, so whoever creates the listener must pair the code with the matching
 * class. Events go to Firebase Analytics through one instance kept in a static holder, which the
 * first branch that needs it creates.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0, 1 and 2 have their own cases, and every other value,
     * negative ones included, falls to the settings branch.
     */
    public final int type;
    /**
     * Cast to the chosen branch's class only when a click happens, so a mismatched class throws
     * ClassCastException then, not at construction.
     */
    public final Object target;

    public ActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PremiumTierSheet downloadImageSelectionFragment = (PremiumTierSheet) this.target;
                int selectionFlag = PremiumTierSheet.DEFAULT_FLAG;
                downloadImageSelectionFragment.dismiss();
                return;
            case 1:
                RemoveBgAnnouncementDialog removeBgAnnouncementDialog = (RemoveBgAnnouncementDialog) this.target;
                int announcementFlags = RemoveBgAnnouncementDialog.MARKER;
                Function0<Unit> dismissListener = removeBgAnnouncementDialog.onPrimaryClickListener;
                // The dismiss listener is optional. When it is null, only dismiss() runs.
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                removeBgAnnouncementDialog.dismiss();
                return;
            case 2:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int enhanceFlag = EnhanceImageActivity.FLAG;
                enhanceImageActivity.completeTutorial();
                Bundle bundle = new Bundle();
                // lazily creates the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating and assigning the instance twice.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                // Logged after completeTutorial with an empty bundle, so the event carries no
                // parameters.
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle);
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int settingFlag = SettingActivity.FLAG;
                Bundle bundle2 = new Bundle();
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
                firebaseAnalytics2.logEvent("SETTING_CLICK_TOS", bundle2);
                String url = settingActivity.getString(R.string.terms_of_service_url);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // If no installed app handles the VIEW intent, the exception is caught and the
                // click ends with only the event logged.
                try {
                    settingActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
