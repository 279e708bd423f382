/*
 * Handles taps for several screens, picking the action by the integer type given at construction
 * and casting the shared target object to the class that branch expects. Three of the four
 * branches log a Firebase Analytics event through the lazily created instance held in
 * AnalyticsHolder. Each of those three also changes the screen, by notifying and dismissing a
 * sheet or by closing a tutorial. RatingDialogFragment attaches type 1 to both its fifth star and
 * its animated star, so either tap sets a rating of 5.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0, 1 and 2 have their own branches, and every other
     * value, negative ones included, takes the default branch.
     */
    public final int type;
    /**
     * The runtime class must match the branch that type selects, because each branch casts it. A
     * mismatch throws ClassCastException on the first tap, not at construction.
     */
    public final Object target;

    public DismissClickListener(Object o, int i) {
        type = i;
        target = o;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // This is the standard tier tap. It logs tier "standard", notifies the sheet's
                    // listener if one is set, and then dismisses the sheet even when no listener
                    // exists.
                    EnhanceSelectionSheet tierSelectionFragment = (EnhanceSelectionSheet) target;
                    EnhanceSelectionSheet.Companion companion = EnhanceSelectionSheet.Companion;
                    Intrinsics.checkNotNullParameter(tierSelectionFragment, "this$0");
                    Bundle bundle = new Bundle();
                    bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "standard")));
                    // The outer test skips the lock once the shared instance exists. The inner
                    // test under AnalyticsHolder.lock stops two threads that both saw null from
                    // each creating one. checkNotDeleted throws if the default FirebaseApp has
                    // been deleted.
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
                        listener.onHighTierSelected();
                    }
                    tierSelectionFragment.dismiss();
                    return;
                }
            case 1:
                {
                    RatingDialogFragment ratingDialogFragment = (RatingDialogFragment) target;
                    RatingDialogFragment.Factory factory = RatingDialogFragment.Factory;
                    Intrinsics.checkNotNullParameter(ratingDialogFragment, "this$0");
                    // Every tap routed here selects the top rating. setRating(5) highlights all
                    // five stars, shows the static fifth star and hides the animated one.
                    ratingDialogFragment.setRating(5);
                    return;
                }
            case 2:
                {
                    EffectSelectionActivity effectSelectionActivity = (EffectSelectionActivity) target;
                    EffectSelectionActivity.Companion companion = EffectSelectionActivity.Companion;
                    Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                    // The tutorial is closed before the event is logged, so the close still takes
                    // effect if the analytics steps throw.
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
                    analytics.logEvent("TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_DISMISS", bundle);
                    return;
                }
            default:
                {
                    // Every type other than 0, 1 and 2 lands here, so target must be an
                    // EnhanceImageActivity.
                    EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) target;
                    int marker = EnhanceImageActivity.MARKER;
                    Intrinsics.checkNotNullParameter(enhanceImageActivity, "this$0");
                    // The before/after tutorial is dismissed first and the event logged after,
                    // mirroring the anime style picker branch above.
                    enhanceImageActivity.dismissTutorial();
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
                    // The bundle stays empty, so the event name alone records which tutorial was
                    // dismissed.
                    analytics.logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_DISMISS", bundle);
                    return;
                }
        }
    }

}
