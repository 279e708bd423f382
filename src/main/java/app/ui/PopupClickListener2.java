/*
 * Picks one of four click actions from an int code. Code 0 logs a tier tap with session and tier,
 * runs a tier sheet's cancel callback and dismisses the sheet. Code 1 dismisses a save dialog and
 * then runs its dismiss callback. Code 2 replays a tap on the enhance start button, logs a
 * spotlight event and completes the tutorial. Any other value logs a FAQ event and opens the FAQ
 * page. Logging uses the Firebase Analytics instance shared in the static holder, created under
 * its lock the first time it is found null.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class PopupClickListener2 implements View.OnClickListener {
    /**
     * Codes 0, 1 and 2 have cases; every other value, including negatives, runs the FAQ branch.
     */
    public final int type;
    public final Object target;

    public PopupClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PremiumTierSheet downloadImageSelectionFragment = (PremiumTierSheet) this.target;
                int selectionFlag = PremiumTierSheet.DEFAULT_FLAG;
                String sessionId = downloadImageSelectionFragment.getSessionId();
                Bundle bundle = new Bundle();
                Bundle bundle2 = new Bundle();
                if (sessionId == null) {
                    // Substituting an empty string keeps session_id in the event even when the
                    // sheet has no session; for example, null becomes "".
                    sessionId = "";
                }
                bundle2.putString("session_id", sessionId);
                // putAll after putString adds tier=standard next to session_id. The two keys
                // differ, so neither overwrites the other.
                bundle2.putAll(androidx.core.os.BundleKt.bundleOf(new Pair("tier", "standard")));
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
                firebaseAnalytics.logEvent("POPUP_SELECT_TIER_TAP", bundle2);
                // The event is logged first, then the optional cancel callback runs. dismiss() runs
                // last, even when no callback is set.
                Function0<Unit> cancelListener = downloadImageSelectionFragment.onCancel;
                if (cancelListener != null) {
                    cancelListener.invoke();
                }
                downloadImageSelectionFragment.dismiss();
                return;
            case 1:
                SaveFinishDialog saveFinishDialog = (SaveFinishDialog) this.target;
                int dialogArg = SaveFinishDialog.DEFAULT_ARG;
                // Here dismiss() runs before the optional dismiss callback, the reverse of
                // the announcement dialog branch.
                saveFinishDialog.dismiss();
                Function0<Unit> dismissCallback = saveFinishDialog.onDismissCallback;
                if (dismissCallback != null) {
                    dismissCallback.invoke();
                }
                return;
            case 2:
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.target;
                int enhanceFlag = EnhanceImageActivity.FLAG;
                View startButton = enhanceImageActivity.binding.startButton;
                // performClick runs the start button's listener first, so whatever it does happens
                // before the event is logged and completeTutorial runs.
                startButton.performClick();
                Bundle bundle3 = new Bundle();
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
                // The skip and action listeners' spotlight branches log this same event name, so
                // the three taps are recorded under one name.
                firebaseAnalytics2.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle3);
                enhanceImageActivity.completeTutorial();
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int settingFlag = SettingActivity.FLAG;
                Bundle bundle4 = new Bundle();
                // Whichever branch first finds the holder empty creates the instance; later checks
                // skip the lock.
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
                firebaseAnalytics3.logEvent("SETTING_CLICK_FAQ", bundle4);
                // The URL comes from a string resource, so the FAQ page can change with no code
                // change.
                String url = settingActivity.getString(R.string.faq_url);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // A VIEW intent that no app can handle throws. The catch ends the click quietly
                // after the event has been logged.
                try {
                    settingActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
