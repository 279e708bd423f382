/*
 * Handles clicks for a player track dialog, an edit tool, a download-limit sheet and several
 * activities. The integer kind fixed at construction picks the branch, which casts the stored
 * target to the type it needs. Kinds 0 to 5 have their own branches, and any other value reaches
 * the PremiumPlanActivity terms-link branch. Kinds 2, 4, 5 and the default branch log a
 * FirebaseAnalytics event, creating the shared instance in AnalyticsHolder on first use under
 * AnalyticsHolder.lock. The edit-photo branch reads a tutorial view's visibility to choose between
 * an auto AI path and a brush path.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import analytics.AnalyticsHolder;

import binding.EditorControlsBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.DownloadLimitSheet;


import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.Unit;

import timber.log.Timber;

import player.PlayerController;
import player.TrackParameters;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import util.BooleanUtils;

public final class MixedClickListener implements View.OnClickListener {

    // Selects which of the click handlers below runs; target is the object it acts on.
    public final int kind;
    /**
     * Cast per branch; branches 1 to 5 and the default throw NullPointerException through
     * Intrinsics if it is null.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Counter for the sink loop in the default branch; no other branch reads it.
        int index = 0;
        switch (this.kind) {
            case 0: {
                androidx.media3.ui.c_2.j_2 adapter = (androidx.media3.ui.c_2.j_2) this.target;
                // When the player is null the click does nothing; otherwise the parameters are
                // read, rebuilt and written back.
                PlayerController player = adapter.this$0$.r0;
                if (player != null) {
                    TrackParameters parameters = player.getTrackParameters();
                    // Starts from the player's current parameters, clears overrides of type 3 and
                    // sets ignored text selection flags to -3 before writing them back; other
                    // settings carry over through buildUpon.
                    adapter.this$0$.r0.setTrackParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
                    adapter.this$0$.M0.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                EditToolsView editToolsView = (EditToolsView) this.target;
                int ignored = EditToolsView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(editToolsView, "this$0");
                // With no callback set, the click is a no-op.
                Function0<Unit> callback = editToolsView.onClickCallback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            }
            case 2: {
                DownloadLimitSheet sheet = (DownloadLimitSheet) this.target;
                int ignored2 = DownloadLimitSheet.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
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
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics);
                // The close event is logged before the sheet is dismissed.
                firebaseAnalytics.logEvent("POPUP_LIMIT_DOWNLOAD_CLICK_CLOSE", bundle);
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where dismiss would throw.
                sheet.dismissAllowingStateLoss();
                return;
            }
            case 3: {
                AnimeResultActivity animeResultActivity = (AnimeResultActivity) this.target;
                int ignored3 = AnimeResultActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                // Passes the fixed action code 3 to the view model, which decides what it means.
                animeResultActivity.getViewModel().onResultAction(3);
                return;
            }
            case 4: {
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
                int ignored4 = EditPhotoActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                EditorControlsBinding editorControlsBinding = editPhotoActivity.controlsBinding;
                View tutorialView;
                // valueOf is null when the binding or the tutorial view is missing. orFalse treats
                // null as false, so those cases take the brush path.
                Boolean valueOf = (editorControlsBinding == null || (tutorialView = editorControlsBinding.aiTutorialView) == null) ? null : Boolean.valueOf(tutorialView.getVisibility() == View.VISIBLE);
                // A visible tutorial view selects the auto AI path; a hidden, invisible or missing
                // one selects the brush path.
                if (BooleanUtils.orFalse(valueOf)) {
                    Context context = IxveLioApplication.instance;
                    if (context == null) {
                        // Throws UninitializedPropertyAccessException when the application
                        // instance was never set; the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    // Only the auto AI path marks the tutorial as shown; the brush path leaves the
                    // flag unset. apply() writes in the background.
                    context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putBoolean("SHOWN_AI_TUTORIAL", true).apply();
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
                    // The event is logged after the preference write is queued and before
                    // startAutoAi runs.
                    firebaseAnalytics2.logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", bundle2);
                    editPhotoActivity.startAutoAi();
                    return;
                }
                Bundle bundle3 = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app3 = FirebaseApp.getInstance();
                            app3.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app3.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics3 = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics3);
                // Logs the brush event before startBrush, in the same order as the auto AI path.
                firebaseAnalytics3.logEvent("TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", bundle3);
                editPhotoActivity.startBrush();
                return;
            }
            case 5: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                int ignored5 = HomeActivity.requestCode;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The feature launch with code 2 comes first, so HOMEPAGE_CLICK_TRY_NOW is logged
                // only after launchFeatureWithPermission returns.
                homeActivity.launchFeatureWithPermission(2);
                Bundle bundle4 = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app4 = FirebaseApp.getInstance();
                            app4.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app4.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics4 = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics4);
                firebaseAnalytics4.logEvent("HOMEPAGE_CLICK_TRY_NOW", bundle4);
                return;
            }
            // Every kind other than 0 to 5 reaches this branch.
            default: {
                PremiumPlanActivity premiumPlanActivity = (PremiumPlanActivity) this.target;
                int ignored6 = PremiumPlanActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(premiumPlanActivity, "this$0");
                Bundle bundle5 = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app5 = FirebaseApp.getInstance();
                            app5.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app5.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics5 = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics5);
                // The event is logged before the link is opened, so it is recorded even when
                // opening fails.
                firebaseAnalytics5.logEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", bundle5);
                // ACTION_VIEW on the URL from the terms_and_policy_url string resource.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(premiumPlanActivity.getString(R.string.terms_and_policy_url)));
                try {
                    // startActivity throws, for example ActivityNotFoundException, when nothing
                    // can handle the intent; the catch below keeps the click from crashing.
                    premiumPlanActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // Each registered sink gets the exception at priority Log.ERROR. With no
                    // sinks, it is dropped.
                    Objects.requireNonNull(Timber.Forest);
                    // The forest list is copied into an array and walked with the shared index
                    // counter.
                    Timber.Tree[] sinks = Timber.Forest.forest().toArray(new Timber.Tree[0]);
                    int length = sinks.length;
                    while (index < length) {
                        sinks[index].log(Log.ERROR, e);
                        index++;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Order is (target, kind), the reverse of the field order.
     */
    public MixedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
