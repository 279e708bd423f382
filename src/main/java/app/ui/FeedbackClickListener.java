/*
 * Handles three click kinds chosen by an int code. Code 0 runs a save dialog's optional close
 * callback. Code 1 replays a tap on the enhance screen's skip button, logs a spotlight event and
 * completes the tutorial. Any other value logs a feedback event and hands a support mail subject
 * to SupportMailer. Analytics goes through the instance shared in the static holder, which is
 * created under its lock on first use.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import mail.SupportMailer;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FeedbackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SaveFinishDialog saveFinishDialog = (SaveFinishDialog) this.target;
                int dialogArg = SaveFinishDialog.DEFAULT_ARG;
                // Only the callback runs. The dialog is not dismissed by this branch, so closing
                // it is left to the callback.
                Function0<Unit> closeCallback = saveFinishDialog.onCloseCallback;
                if (closeCallback != null) {
                    closeCallback.invoke();
                    return;
                }
                return;
            case 1:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int enhanceFlag = EnhanceImageActivity.FLAG;
                View skipButton = enhanceImageActivity.binding.skipButton;
                // performClick runs the skip button's own listener synchronously, before the event
                // below is logged and the tutorial is completed.
                skipButton.performClick();
                Bundle bundle = new Bundle();
                // lazily creates the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    // The re-check inside the lock stops a second thread from replacing an
                    // instance the first one already assigned.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle);
                enhanceImageActivity.completeTutorial();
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
                firebaseAnalytics2.logEvent("SETTING_CLICK_FEEDBACK", bundle2);
                // The subject comes from a string resource formatted with a fixed version
                // argument, and the mail goes to a fixed support address.
                String subject = settingActivity.getString(R.string.rating_email_subject, "3.6.1");
                SupportMailer.send(settingActivity, "support@vendor.example", subject);
                return;
        }
    }
}
