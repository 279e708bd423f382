/*
 * Turns one View click into one of nine actions chosen by kind: 0 to 7 have their own case, and
 * any other value runs a redo in the background-removal editor. Target is cast per branch, so kind
 * and target must be paired to match. The actions call f on the c_2 view with L0 or Q0 by position
 * or close M0, toggle the brush in EditToolsView, close the exit dialog or a PopupWindow, and call
 * selectOption(2) on the anime result view model. The rest log and hide the editor tutorial,
 * launch home feature 4, and route back from the premium screen.
 */
package app.handlers;

import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.ExitAppDialog;

import databinding.FragmentRemoveBackgroundMainEditorBinding;

import ixvelio.app.remove.screen.removebg.editor.EditHistory;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorViewModel;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 */
@SuppressWarnings("ALL")
public final class ToolClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                androidx.media3.ui.c_2.g settingsHolder = (androidx.media3.ui.c_2.g) target;
                androidx.media3.ui.c_2 controlView = settingsHolder.this$0;
                int position = settingsHolder.f();
                if (position == 0) {
                    controlView.f(controlView.L0);
                } else if (position == 1) {
                    controlView.f(controlView.Q0);
                } else {
                    controlView.M0.dismiss();
                }
                break;
            }
            case 1: {
                EditToolsView toolsView = (EditToolsView) target;
                EditToolsView.Tool current = toolsView.selectedTool;
                EditToolsView.Tool brush = EditToolsView.Tool.BRUSH;
                // Toggles the brush tool on and off.
                if (current == brush) {
                    toolsView.selectedTool = EditToolsView.Tool.NONE;
                    toolsView.resetTools();
                } else {
                    toolsView.selectedTool = brush;
                    // brushMode is set to 1 on every activation, so a mode chosen before the brush
                    // was turned off is not kept.
                    toolsView.brushMode = 1;
                    toolsView.showBrushOptions();
                    toolsView.updateToolButtons();
                }
                // onToolSelected runs after either branch and gets the new selection: NONE right
                // after turning the brush off, BRUSH right after turning it on.
                kotlin.jvm.functions.Function1 onToolSelected = toolsView.onToolSelected;
                if (onToolSelected != null) {
                    onToolSelected.invoke(toolsView.selectedTool);
                }
                break;
            }
            case 2: {
                androidx.fragment.app.DialogFragment dialog = (ExitAppDialog) target;
                // Same close as ButtonClickListener kind 2.
                dialog.dismissAllowingStateLoss();
                break;
            }
            case 3: {
                PopupWindow popupWindow = (PopupWindow) target;
                popupWindow.dismiss();
                break;
            }
            case 4: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                // ButtonClickListener kind 4 calls selectOption(4) on the same view model.
                activity.getViewModel().selectOption(2);
                break;
            }
            case 5: {
                EditPhotoActivity activity = (EditPhotoActivity) target;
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
                // The event is logged before hideTutorial, so it is sent even if hideTutorial
                // throws.
                analytics.logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_DISMISS", bundle);
                activity.hideTutorial();
                break;
            }
            case 6: {
                HomeActivity activity = (HomeActivity) target;
                activity.launchFeatureWithPermission(4);
                break;
            }
            case 7: {
                PremiumPlanActivity activity = (PremiumPlanActivity) target;
                // Going through onBackPressed means any back handling the activity defines also
                // applies to this button.
                activity.onBackPressed();
                break;
            }
            default: {
                RemoveBackgroundMainEditorFragment fragment = (RemoveBackgroundMainEditorFragment) target;
                FragmentRemoveBackgroundMainEditorBinding binding = fragment.getBinding();
                // Redo: brush strokes first, otherwise the editor history.
                if (!binding.vSnapPad.editor.drawView.redoList.isEmpty()) {
                    FragmentRemoveBackgroundMainEditorBinding currentBinding = fragment.getBinding();
                    BrushImageView brushView = currentBinding.vSnapPad.editor.drawView;
                    if (!brushView.redoList.isEmpty()) {
                        // Moves the most recent redo path back onto undoList, redraws, then
                        // reports both lists to onPathsChanged.
                        brushView.undoList.add(brushView.redoList.pop());
                        brushView.invalidate();
                        kotlin.jvm.functions.Function2 onPathsChanged = brushView.onPathsChanged;
                        if (onPathsChanged != null) {
                            onPathsChanged.invoke(brushView.undoList, brushView.redoList);
                        }
                    }
                } else {
                    RemoveBackgroundMainEditorViewModel viewModel = fragment.getMainViewModel();
                    EditHistory history = viewModel.history;
                    // createSnapshot(false) runs even when there is nothing to redo, but its entry
                    // is pushed onto undoList only when a redo entry is popped.
                    EditHistory.Entry current = viewModel.createSnapshot(false);
                    EditHistory.Entry restored;
                    if (history.redoList.isEmpty()) {
                        restored = null;
                    } else {
                        restored = history.redoList.pop();
                        history.undoList.add(current);
                    }
                    // An empty history redo list leaves restored null, so the click changes
                    // nothing.
                    if (restored != null) {
                        fragment.applyStrokeResult(restored);
                    }
                }
                break;
            }
        }
    }
}
