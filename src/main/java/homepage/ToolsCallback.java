/*
 * Joins BottomSheetToolsView's close event to Home's add-photo button. On onHidden it reaches the
 * activity's binding, which must therefore be set before the sheet can hide.
 */
package homepage;

import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Home's tools-sheet callback: once the sheet has closed, the add-photo button turns back.
 */
public final class ToolsCallback implements BottomSheetToolsView.Callback {
    public final HomeActivity activity;

    public ToolsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHidden() {
        activity.binding.vAddPhoto.resetRotation();
    }
}
