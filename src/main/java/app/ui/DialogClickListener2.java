/*
 * Handles clicks for three screens in one listener. The type given at construction picks the
 * branch, and target is cast to that branch's class only when the click arrives. Type 0 cancels
 * the announcement dialog. Type 1 moves the editor's selection to the following item through an
 * atomic state update. Every other value runs redo in the photo-editing activity. That redo either
 * logs an analytics event and starts an EditSessionJob when the session has items, or restores the
 * last undone stroke on the drawing canvas. The analytics instance lives in AnalyticsHolder and is
 * created on first use under its lock.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import analytics.AnalyticsHolder;
import binding.EditPhotoBinding;
import canvas.EditorCanvasHolder;
import anime.EditorFragment;
import editor.EditorItem;
import anime.EditorState;
import anime.EditorViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import session.EditSessionJob;
import session.EditSessionViewModel;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/**
 * Routes one click to one of three handlers, picked by type; target must be the matching
 * EditorFragment, EnhanceAnnouncementDialog or EditPhotoActivity, or the cast throws
 * ClassCastException.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * 0 selects the dialog-cancel branch and 1 the next-item branch. Any other value, negative
     * ones included, falls to the default redo branch.
     */
    public final int type;
    /**
     * Kept as Object and cast per branch at click time, so a target that does not match type fails
     * only when the view is clicked.
     */
    public final Object target;

    public DialogClickListener2(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int nextIndex = 0;
        switch (this.type) {
            case 0:
                EnhanceAnnouncementDialog enhanceAnnouncementDialog = (EnhanceAnnouncementDialog) this.target;
                int i2 = EnhanceAnnouncementDialog.REQUEST_CODE;
                // A null target passes the cast above, since casting null always succeeds, but is
                // rejected here with a NullPointerException.
                Intrinsics.checkNotNullParameter(enhanceAnnouncementDialog, "this$0");
                Dialog dialog = enhanceAnnouncementDialog.getDialog();
                if (dialog != null) {
                    // Cancelling, rather than dismissing, makes the dialog report a cancel to its
                    // DialogFragment. That reaches EnhanceAnnouncementDialog.onCancel and its
                    // onCancelCallback.
                    dialog.cancel();
                    return;
                }
                return;
            case 1:
                EditorFragment editorFragment = (EditorFragment) this.target;
                int i3 = EditorFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(editorFragment, "this$0");
                EditorViewModel viewModel = editorFragment.getViewModel();
                // With no selected item the click does nothing.
                EditorItem editorItem = viewModel.state.getValue().selectedItem;
                if (editorItem != null) {
                    List<EditorItem> list = viewModel.state.getValue().items;
                    // indexOf compares with equals, so the position found is that of the first
                    // item equal to the selection.
                    int indexOf = list.indexOf(editorItem);
                    // Stops when the selection is not in the list or is already the last item. For
                    // example, with 3 items and index 2 selected, nextIndex becomes 3, which is above 2,
                    // so nothing changes.
                    if (indexOf == -1 || (nextIndex = indexOf + 1) > list.size() - 1) {
                        return;
                    }
                    // The next item is picked once from this snapshot. The retry loop below does
                    // not pick again if the items change meanwhile.
                    EditorItem editorItem2 = list.get(nextIndex);
                    MutableStateFlow<EditorState> mutableState = viewModel.state;
                    // Select the next item, retrying until the state update wins
                    while (true) {
                        EditorState value = mutableState.getValue();
                        MutableStateFlow<EditorState> mutableState2 = mutableState;
                        int i4 = nextIndex;
                        // compareAndSet succeeds only if the state still equals the value just
                        // read; otherwise another update came in between and the loop reads again.
                        // The copy carries editorItem2 as the new selection. Each pass ends in a
                        // return or another try, so this case never falls through into default.
                        if (mutableState2.compareAndSet(value, EditorState.copy$default(value, null, editorItem2, null, null, null, false, false, 0, false, false, false, null, 4093))) {
                            return;
                        }
                        mutableState = mutableState2;
                        nextIndex = i4;
                    }
                } else {
                    return;
                }
            default:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
                int i5 = EditPhotoActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                // A non-empty sessionItems list selects the session redo path. An empty one falls
                // back to redoing a stroke on the local drawing canvas.
                if (!editPhotoActivity.getViewModel().sessionItems.isEmpty()) {
                    EditSessionViewModel viewModel2 = editPhotoActivity.getViewModel();
                    String sessionId = viewModel2.sessionId;
                    String imageId = viewModel2.imageId;
                    new Bundle();
                    Bundle build = new Bundle();
                    // A null id is logged as an empty string, so both keys are always present in
                    // the event.
                    build.putString("session_id", sessionId == null ? "" : sessionId);
                    build.putString("image_id", imageId == null ? "" : imageId);
                    // The shared FirebaseAnalytics is created once. The second null check inside
                    // the lock stops two threads that both saw null from each creating an
                    // instance.
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                    Intrinsics.checkNotNull(firebaseAnalytics);
                    firebaseAnalytics.logEvent("EDITOR_CLICK_REDO", build);
                    // The list is checked again right before launching. The job runs on the IO
                    // dispatcher in the view model's scope, so it is cancelled when that view
                    // model is cleared.
                    if (!viewModel2.sessionItems.isEmpty()) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EditSessionJob(viewModel2, null));
                        return;
                    }
                    return;
                } else {
                    EditPhotoBinding binding = editPhotoActivity.binding;
                    // binding is a late-initialized property. Reading it before the activity
                    // assigns it throws UninitializedPropertyAccessException instead of a plain
                    // NullPointerException.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Until the canvas reports ready, the click does nothing.
                    if (binding.canvasView.isReady()) {
                        EditPhotoBinding binding2 = editPhotoActivity.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditorCanvasHolder canvasHolder = binding2.canvasView.binding;
                        if (canvasHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        SnapDrawingView drawingView = (SnapDrawingView) canvasHolder.drawingView;
                        // Redo: move the last undone path back onto the canvas
                        if (!drawingView.undonePaths.isEmpty()) {
                            drawingView.paths.add(drawingView.undonePaths.pop());
                            // invalidate schedules a redraw that shows the restored path.
                            // onPathsChanged, when set, is told after the path lists change. With
                            // nothing undone, neither happens.
                            drawingView.invalidate();
                            Function0<Unit> onPathsChanged = drawingView.onPathsChanged;
                            if (onPathsChanged != null) {
                                onPathsChanged.invoke();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
