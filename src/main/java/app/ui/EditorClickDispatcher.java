/*
 * Handles three click actions in the editor screens, chosen by an integer fixed at construction
 * that decides which type the stored target is cast to. Code 0 confirms an announcement dialog and
 * closes it. Code 1 logs a revert tap and, when there are edits, logs a popup launch and asks for
 * confirmation through DialogHelper. Any other code steps the background editor back one history
 * entry, moving the top of the undo stack to the redo stack and writing the new top into the UI
 * state with a retrying compare-and-set.
 */
package app.ui;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import app.dialogs.DialogHelper;
import app.editor.RevertCancelAction;
import app.editor.RevertConfirmAction;
import app.photo.ui.BackgroundOption;
import app.photo.ui.EditBackgroundState;
import app.photo.ui.EditBackgroundViewModel;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Type codes: 0 expects an EnhanceAnnouncementDialog, 1 an EditPhotoActivity, and any other value
 * an EditBackgroundFragment; a wrong target throws ClassCastException on click.
 */
public final class EditorClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public EditorClickDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        if (type == 0) {
            EnhanceAnnouncementDialog dialog = (EnhanceAnnouncementDialog) this.target;
            // The confirm callback is optional, and the dialog is dismissed after it either way.
            Function0<Unit> onConfirm = dialog.onConfirm;
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            dialog.dismiss();
        } else if (type != 1) {
            EditBackgroundFragment fragment = (EditBackgroundFragment) this.target;
            EditBackgroundViewModel viewModel = fragment.getViewModel();
            // Keeps at least one entry, so the base state is never popped. With the stack [A, B,
            // C], C moves to the redo stack and B is applied; with only [A], the click does
            // nothing.
            if (viewModel.undoStack.size() > 1) {
                viewModel.redoStack.add(viewModel.undoStack.pop());
                EditBackgroundViewModel.HistoryParams peek = viewModel.undoStack.peek();
                // The compare-and-set loop retries until no other writer changed the state between
                // the read and the write.
                MutableStateFlow state = viewModel.getUiState();
                Object value;
                EditBackgroundState current;
                int index;
                // Restores the previous history entry, retrying until the state update succeeds
                do {
                    value = state.getValue();
                    current = (EditBackgroundState) value;
                    // Finds the restored background's position in the current list. The index
                    // falls back to 0 when the list is null or the background is missing: an entry
                    // whose option is at position 3 gives 3, and one not in the list gives 0.
                    List list = viewModel.getUiState().getValue().getBackgrounds();
                    index = 0;
                    if (list != null) {
                        Pair option = peek.getSelectedItemId();
                        // A null selected-item pair searches for null, which normally gives -1 and
                        // so index 0.
                        Integer found = CollectionsKt.indexOf(list, option != null ? (BackgroundOption) option.getFirst() : null);
                        if (found.intValue() != -1) {
                            index = found;
                        }
                    }
                } while (!state.compareAndSet(value, EditBackgroundState.copy(current, null, null, index, peek.getSelectedItemId(),
                        peek.getOpacity(), peek.getBlur(), null, null, false, 451)));
            }
        } else {
            EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
            // The revert tap event is logged on every click, before checking whether there is
            // anything to revert.
            String sessionId = editPhotoActivity.getSessionId();
            Bundle bundle = new Bundle();
            String empty = "";
            bundle.putString("session_id", sessionId == null ? "" : sessionId);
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
            analytics.logEvent("EDITOR_CLICK_REVERT", bundle);
            // With no edits the click only logs; otherwise it logs a popup launch and shows the
            // confirmation dialog.
            if (editPhotoActivity.getViewModel().hasEdits()) {
                String sessionId2 = editPhotoActivity.getSessionId();
                Bundle bundle2 = new Bundle();
                // As above, a null session id is logged as an empty string.
                bundle2.putString("session_id", sessionId2 != null ? sessionId2 : empty);
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics2 = AnalyticsHolder.analytics;
                analytics2.logEvent("POPUP_REVERT_LAUNCH", bundle2);
                String string = editPhotoActivity.getString(R.string.popup_revert_title);
                String string2 = editPhotoActivity.getString(R.string.popup_revert_body);
                String string3 = editPhotoActivity.getString(R.string.popup_revert_button);
                // Null is passed for the fourth text argument; the confirm and cancel actions each
                // hold the activity so they can act on it.
                DialogHelper.showDialog(editPhotoActivity, string, string2, null, string3,
                        new RevertConfirmAction(editPhotoActivity), new RevertCancelAction(editPhotoActivity));
            }
        }
    }
}
