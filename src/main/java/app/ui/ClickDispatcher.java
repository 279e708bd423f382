/*
 * Routes a click to one of six actions chosen by an integer fixed at construction, casting the
 * stored target to the screen type that action needs. Several branches first log a Firebase
 * Analytics event, lazily creating the shared instance in AnalyticsHolder with a check before and
 * inside its lock. Each action then either calls back into its target (a listener, a callback,
 * back navigation, a save) or changes state directly. Those state changes are a compare-and-set on
 * an editor state flow, a stroke moved between a drawing view's stacks, or an undo coroutine
 * launched in place of any earlier one.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import util.BooleanUtils;
import anime.EditorFragment;
import editor.EditorItem;
import anime.EditorState;
import anime.EditorViewModel;
import session.EditSessionViewModel;
import app.editor.UndoCoroutine;
import app.photo.ui.PremiumDownloadListener;
import app.removebg.PremiumState;
import kotlinx.coroutines.Job;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * One click listener shared by several screens. The type code picks the action, and target must be
 * of the matching class or the cast throws ClassCastException on click: 0
 * EnhancePopupFragment, 1 SaveFinishDialog, 2 EditorFragment, 3 EditPhotoActivity, 4
 * ImagePickerActivity, any other value EditBackgroundFragment.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Never changes after construction, so one instance always runs the same branch of onClick.
     */
    public final int type;
    public final Object target;

    /**
     * The target comes first and the type code second; a mismatched pair only fails at click time,
     * when the cast runs.
     */
    public ClickDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                EnhancePopupFragment fragment = (EnhancePopupFragment) this.target;
                Bundle bundle = new Bundle();
                // bundleOf builds a one-entry bundle with tier set to pro, and putAll copies that
                // entry into the new event bundle.
                bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "pro")));
                // The first check skips the lock once the instance exists; the second, inside the
                // lock, stops two threads that both saw null from each creating it.
                // checkNotDeleted throws if the default FirebaseApp was deleted.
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
                analytics.logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", bundle);
                // A null listener skips the callback, but the popup is still dismissed, and only
                // after the callback has run.
                EnhancePopupFragment.TierSelectionListener listener = fragment.listener;
                if (listener != null) {
                    listener.onFirstAction();
                }
                fragment.dismiss();
                return;
            }
            case 1: {
                SaveFinishDialog dialog = (SaveFinishDialog) this.target;
                // With no callback set the click does nothing; this branch never dismisses the
                // dialog itself.
                Function0<Unit> callback = dialog.onButtonClick;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 2: {
                EditorFragment fragment = (EditorFragment) this.target;
                EditorViewModel viewModel = fragment.getViewModel();
                // With nothing selected the click is ignored; the item list is read from a second,
                // separate getValue call.
                EditorItem selectedItem = viewModel.state.getValue().selectedItem;
                if (selectedItem != null) {
                    List<EditorItem> list = viewModel.state.getValue().items;
                    // indexOf matches by equals and gives -1 when the selected item is no longer
                    // in the list, which also ignores the click.
                    int index = list.indexOf(selectedItem);
                    if (index != -1) {
                        int previousIndex = index - 1;
                        // Moves the selection one step back: index 2 selects the item at 1, while
                        // the first item (index 0 gives -1) leaves the selection unchanged.
                        if (previousIndex >= 0) {
                            EditorItem editorItem = list.get(previousIndex);
                            // The loop rereads the current value on each attempt, so a concurrent
                            // update is not overwritten; only the selected item is passed, and the
                            // other copy arguments are left null or default.
                            MutableStateFlow state = viewModel.state;
                            Object value;
                            // Selects the previous item, retrying until the state update succeeds
                            while (!state.compareAndSet(value = state.getValue(),
                                    EditorState.copy$default((EditorState) value, null, editorItem, null, null, null, false,
                                            false, 0, false, false, false, null, 4093))) {
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                EditPhotoActivity activity = (EditPhotoActivity) this.target;
                // In drawing mode the button undoes the last stroke instead of an edit, and no
                // analytics event is logged.
                if (activity.binding.editorView.isDrawingMode()) {
                    SnapDrawingView drawingView = (SnapDrawingView) activity.binding.editorView.binding.drawingView;
                    // The popped stroke goes onto undonePaths so it can be restored later;
                    // invalidate forces a redraw without it, and onPathsChanged lets listeners
                    // refresh. An empty stack makes the click do nothing.
                    if (!drawingView.paths.isEmpty()) {
                        drawingView.undonePaths.add(drawingView.paths.pop());
                        drawingView.invalidate();
                        Function0<Unit> onChanged = drawingView.onPathsChanged;
                        if (onChanged != null) {
                            onChanged.invoke();
                        }
                    }
                } else if (activity.getViewModel().hasEdits()) {
                    // Reached only when the session has edits; with none, the click neither logs
                    // nor undoes.
                    EditSessionViewModel viewModel = activity.getViewModel();
                    String sessionId = viewModel.sessionId;
                    String imageId = viewModel.imageId;
                    Bundle bundle = new Bundle();
                    // A null session or image id is logged as an empty string, so the event always
                    // carries both keys.
                    bundle.putString("session_id", sessionId == null ? "" : sessionId);
                    bundle.putString("image_id", imageId == null ? "" : imageId);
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
                    analytics.logEvent("EDITOR_CLICK_UNDO", bundle);
                    // The event is logged even when history is empty; undo only starts when there
                    // is history.
                    if (!viewModel.history.isEmpty()) {
                        // Cancelling the earlier job keeps at most one undo running; the new job
                        // runs on the IO dispatcher in the view model's scope and is stored so the
                        // next click can cancel it.
                        Job job = viewModel.undoJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        viewModel.undoJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(),
                                CoroutineStart.DEFAULT, new UndoCoroutine(viewModel, null));
                    }
                }
                return;
            }
            case 4: {
                ImagePickerActivity activity = (ImagePickerActivity) this.target;
                // The close action just reuses the activity's back handling.
                activity.onBackPressed();
                return;
            }
            default: {
                EditBackgroundFragment fragment = (EditBackgroundFragment) this.target;
                // getActivity is null when the fragment is detached, and the instanceof check
                // gives null for any other host activity.
                androidx.fragment.app.FragmentActivity hostActivity = fragment.getActivity();
                RemoveBackgroundActivity activity = hostActivity instanceof RemoveBackgroundActivity
                        ? (RemoveBackgroundActivity) hostActivity : null;
                // A null activity maps to a null Boolean, which isTrue treats as false, so without
                // a busy RemoveBackgroundActivity the save goes ahead. A busy one makes the click
                // do nothing.
                if (!BooleanUtils.isTrue(activity != null ? Boolean.valueOf(activity.isBusy()) : null)) {
                    // When a download choice is required, the popup is shown with a listener bound
                    // to this fragment and an ad is loaded for the save position; otherwise the
                    // image is saved straight to the gallery.
                    if (PremiumState.INSTANCE.requiresDownloadChoice()) {
                        FragmentManager manager = fragment.getChildFragmentManager();
                        PremiumDownloadListener listener = new PremiumDownloadListener(fragment);
                        EnhancePopupFragment dialog = new EnhancePopupFragment();
                        dialog.listener = listener;
                        // Shown in the child fragment manager, so it is tied to this fragment's
                        // lifecycle.
                        dialog.show(manager, "DownloadImageSelectedListener");
                        AdsService.Companion.loadAd(AdsService.AdsPosition.ON_SAVE, null);
                    } else {
                        fragment.getViewModel().saveImageToGallery();
                    }
                }
                return;
            }
        }
    }
}
