/*
 * Static helpers: one recolours an activity's status bar and sets the shade of its icons, the
 * other converts dp to pixels with the display density.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Window and size helpers for the screens.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /**
     * Colours the status bar with the colour resource colorRes. With lightStatusBar the bar's icons
     * are drawn dark, for light colours; otherwise they are drawn light.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean lightStatusBar) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and asking the window to draw the system bar backgrounds
        // are both needed for the colour set next to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decorView = window.getDecorView();
        // The flags are read, changed in one bit and written back, so the other system-UI flags
        // already on the decor view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** dp density-independent pixels of context's display in pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        // For example 3 dp at density 1.75 gives 5.25, rounded to 5 px; 0 dp gives 0.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
