/*
 * Add it to a sheet that has not been laid out yet; the first layout change, whatever its bounds,
 * triggers the slide in.
 */
package widgets;

import android.view.View;

import ixvelio.app.remove.customview.BottomSheetToolsView;

/**
 * Shows the tools sheet once its next layout pass is done, for a sheet that was not laid out yet
 * when it was made visible. It removes itself after the first call.
 */
public final class ShowToolsOnLayoutListener implements View.OnLayoutChangeListener {
    public final BottomSheetToolsView tools;

    public ShowToolsOnLayoutListener(BottomSheetToolsView tools) {
        this.tools = tools;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // Removed first, so that later layout passes do not restart the slide.
        view.removeOnLayoutChangeListener(this);
        tools.animator.animate(true, null);
    }
}
