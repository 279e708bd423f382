/*
 * Turns one View click into one of six actions chosen by kind, casting target to the type each
 * action needs. Kind 0 hands the view to c_2.a as ActionClickListener kind 0 does, kind 1 switches
 * DetectedObjectsView to person, and kind 2 closes the enhance dialog. Kind 3 logs a share-popup
 * close event, kind 4 calls selectItem(2) on the anime result view model, and any other kind opens
 * SettingActivity from HomeActivity.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.SelectEnhanceModeDialog;

import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.network.model.ObjectType;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 */
@SuppressWarnings("ALL")
public final class ViewClickDispatcher implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) target, view);
                break;
            case 1: {
                DetectedObjectsView objectsView = (DetectedObjectsView) target;
                ObjectType type = objectsView.selectedType;
                ObjectType person = ObjectType.person;
                // When person is already selected, neither the callback nor selectType runs, so
                // repeat clicks do nothing.
                if (type != person) {
                    // onPersonSelected fires before selectType, while selectedType still holds the
                    // previous type.
                    kotlin.jvm.functions.Function0<kotlin.Unit> onPersonSelected = objectsView.onPersonSelected;
                    if (onPersonSelected != null) {
                        onPersonSelected.invoke();
                    }
                    objectsView.selectType(person);
                }
                break;
            }
            case 2: {
                // Only dismisses; unlike ActionClickListener kind 1, no plan screen is opened.
                com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog = (SelectEnhanceModeDialog) target;
                dialog.dismiss();
                break;
            }
            case 3: {
                // target is never read for kind 3, so this branch works with any target, null
                // included.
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
                analytics.logEvent("POPUP_SHARE_APP_CLICK_CLOSE", bundle);
                break;
            }
            case 4: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                activity.getViewModel().selectItem(2);
                break;
            }
            default: {
                Activity activity = (HomeActivity) target;
                // The home activity is not finished here, so it stays under the settings screen.
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            }
        }
    }
}
