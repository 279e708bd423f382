/*
 * Turns one View click into one of seven actions picked by the kind fixed at construction. Target
 * is cast to the type that action needs, so a kind paired with the wrong target throws
 * ClassCastException when clicked. Kind 0 hands the view to c_2.a. Kind 1 closes the enhance
 * dialog and opens the premium plan screen through the picker's launcher, and kind 2 sends a share
 * chooser and marks sharing as done. Kind 3 selects item 1 on the anime result view model, kind 4
 * starts object removal with a loading message, kind 5 asks for storage permission, and any other
 * kind saves the background-removal canvas. Kinds 2 and 5 log to a Firebase Analytics instance
 * that AnalyticsHolder keeps after it is first created.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.SelectEnhanceModeDialog;
import app.ui.ShareDialogFragment;

import binding.EditPhotoBinding;
import databinding.FragmentRemoveBackgroundMainEditorBinding;

import editor.RemoveObjectsCallback;

import removebg.BackgroundResultCallback;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 */
@SuppressWarnings("ALL")
public final class ActionClickListener implements android.view.View.OnClickListener {
    /**
     * Values 0 to 5 each have a case; every other value, negatives included, falls through to the
     * default canvas save.
     */
    public final int kind;
    /**
     * Typed as Object and cast inside each branch, so its runtime class must match the branch that
     * kind selects.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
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
                SelectEnhanceModeDialog dialog = (SelectEnhanceModeDialog) target;
                // dismiss runs before the host check. When the host is not an ImagePickerActivity,
                // nothing is launched.
                dialog.dismiss();
                // getActivity returns null when the fragment is not attached; instanceof is false
                // for null, so that case also launches nothing.
                androidx.fragment.app.FragmentActivity host = dialog.getActivity();
                ImagePickerActivity activity;
                if (host instanceof ImagePickerActivity) {
                    activity = (ImagePickerActivity) host;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // Launching through the activity's launcher sends the plan screen's result to
                    // ImagePickerActivity, not to the dialog that was just dismissed.
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = activity.premiumLauncher;
                    Intent intent = new Intent(activity, PremiumPlanActivity.class);
                    intent.putExtra("source", "select_enhance_quality");
                    launcher.launch(intent, null);
                }
                break;
            }
            case 2: {
                ShareDialogFragment dialog = (ShareDialogFragment) target;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // getString formats popup_sharing_message with the link as its argument, so the
                // shared text is the localized message carrying the URL.
                intent.putExtra("android.intent.extra.TEXT",
                        dialog.getString(R.string.popup_sharing_message, "https://share.example/link"));
                intent.setType("text/plain");
                // With a null title the system chooser is still shown, so the user picks the
                // target app on every share.
                dialog.startActivity(Intent.createChooser(intent, null));
                Bundle bundle = new Bundle();
                // Lazily creates the shared analytics instance.
                if (AnalyticsHolder.analytics == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating the instance twice.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("POPUP_SHARE_APP_CLICK_SHARE", bundle);
                kotlin.jvm.functions.Function0<kotlin.Unit> onShared = dialog.onShared;
                if (onShared != null) {
                    // onShared is optional and runs before the preference write and before the
                    // dialog is dismissed.
                    onShared.invoke();
                }
                Context context = IxveLioApplication.instance;
                // Records submitted_sharing in the snap_edit file; apply updates memory at once
                // and writes to disk in the background.
                context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putBoolean("submitted_sharing", true).apply();
                // Allowing state loss avoids an IllegalStateException if the click arrives after
                // the host has saved its state.
                dialog.dismissAllowingStateLoss();
                break;
            }
            case 3: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                // The other listeners call selectItem(2), selectOption(2) or selectOption(4) on
                // this same view model.
                activity.getViewModel().selectItem(1);
                break;
            }
            case 4: {
                EditPhotoActivity activity = (EditPhotoActivity) target;
                String tag = activity.logTag;
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                // Timber's tag applies only to the next log call, so it has to come right before
                // d.
                logger.tag(tag);
                logger.d("vRemove click");
                String message = activity.getString(R.string.popup_loading_remove_objects);
                // Loading is shown before requestResult, and the result comes back through
                // RemoveObjectsCallback, which holds this activity.
                activity.showLoading(message);
                EditPhotoBinding binding = activity.binding;
                binding.editorView.requestResult(new RemoveObjectsCallback(activity));
                break;
            }
            case 5: {
                HomeActivity activity = (HomeActivity) target;
                activity.requestStoragePermission();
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
                analytics.logEvent("HOMEPAGE_CLICK_ADD_PHOTO", bundle);
                break;
            }
            default: {
                RemoveBackgroundMainEditorFragment fragment = (RemoveBackgroundMainEditorFragment) target;
                FragmentRemoveBackgroundMainEditorBinding binding = fragment.getBinding();
                binding.vSnapPad.saveBitmap(new BackgroundResultCallback(fragment));
                break;
            }
        }
    }
}
