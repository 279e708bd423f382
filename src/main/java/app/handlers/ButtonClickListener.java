/*
 * Turns one View click into one of six actions chosen by kind, casting target to the type each
 * action needs. Kind 0 updates r0 through the c_2 holder and closes M0, and kind 1 runs the
 * DetectedObjectsView action callback. Kind 2 closes the exit dialog, kind 3 forwards to the
 * common dialog's primary button, and kind 4 calls selectOption(4) on the anime result view model.
 * Any other kind logs a home-screen event and then launches feature 1.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.CommonDialogFragment;
import app.ui.DialogButtonConfig;
import app.ui.ExitAppDialog;

import l1.j1_2;
import l1.q0_2;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 */
@SuppressWarnings("ALL")
public final class ButtonClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                androidx.media3.ui.c_2.b_2 holder = (androidx.media3.ui.c_2.b_2) target;
                q0_2 player = holder.this$0$.r0;
                // All of this branch, including M0.dismiss, runs only when r0 is non-null;
                // otherwise the click has no effect.
                if (player != null) {
                    j1_2 parameters = player.P();
                    q0_2 currentPlayer = holder.this$0$.r0;
                    currentPlayer.p(parameters.b().b(1).h(1, false).a());
                    androidx.media3.ui.c_2 controlView = holder.this$0$;
                    androidx.media3.ui.c_2.h_2 settingsAdapter = controlView.K0;
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    settingsAdapter.e[1] = string;
                    holder.this$0$.M0.dismiss();
                }
                break;
            }
            case 1: {
                DetectedObjectsView objectsView = (DetectedObjectsView) target;
                kotlin.jvm.functions.Function0<kotlin.Unit> onActionClick = objectsView.onActionClick;
                // A null onActionClick makes the click a no-op.
                if (onActionClick != null) {
                    onActionClick.invoke();
                }
                break;
            }
            case 2: {
                androidx.fragment.app.DialogFragment dialog = (ExitAppDialog) target;
                // Same close as ToolClickListener kind 2; allowing state loss avoids an exception
                // when the host has already saved state.
                dialog.dismissAllowingStateLoss();
                break;
            }
            case 3: {
                CommonDialogFragment dialog = (CommonDialogFragment) target;
                DialogButtonConfig buttonConfig = dialog.primaryBtn;
                // With no primaryBtn the click does nothing; otherwise the config receives
                // getDialog(), which is null while the dialog is not created.
                if (buttonConfig != null) {
                    buttonConfig.onClick(dialog.getDialog());
                }
                break;
            }
            case 4: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                activity.getViewModel().selectOption(4);
                break;
            }
            default: {
                HomeActivity activity = (HomeActivity) target;
                Bundle bundle = new Bundle();
                // Lazily creates the shared analytics instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // The event is logged before launchFeatureWithPermission, so it is sent even if opening the tool
                // throws.
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle);
                // ToolClickListener kind 6 calls this same method with 4.
                activity.launchFeatureWithPermission(1);
                break;
            }
        }
    }
}
