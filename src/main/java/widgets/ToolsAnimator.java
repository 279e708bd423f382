/*
 * Moves the sheet with translationY between 0 and its own height, using one shared interpolator
 * and a fixed duration.
 */
package widgets;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Slides Home's tools sheet in from the bottom edge and out again. The sheet must be laid out, so
 * that its height is known, before animate(true, ...) runs.
 */
public final class ToolsAnimator {
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();
    public static final long DURATION = 250L;

    public final View sheet;

    public ToolsAnimator(View sheet) {
        this.sheet = sheet;
    }

    /**
     * show slides the sheet from below its own height up to its place; otherwise it slides down
     * by its height. endAction, when not null, runs once the slide ends.
     */
    public void animate(boolean show, Runnable endAction) {
        // Stops any running slide first, so that a new call takes over from the current position.
        sheet.animate().cancel();
        float hiddenOffset = sheet.getHeight();
        if (show) {
            // Showing always starts from fully hidden, even if the sheet was halfway: e.g. a 400
            // px sheet jumps to 400 and slides to 0.
            sheet.setTranslationY(hiddenOffset);
        }
        ViewPropertyAnimator animator = sheet.animate()
                .translationY(show ? 0f : hiddenOffset)
                .setInterpolator(INTERPOLATOR)
                .setDuration(DURATION);
        if (endAction != null) {
            animator.withEndAction(endAction);
        }
        animator.start();
    }
}
