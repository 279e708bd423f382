// Stand-in for media3-ui's PlayerControlViewLayoutManager (not served), under the name the media3
// branches of app/handlers' merged click listeners use: its overflow-button click handler.
package app.handlers;

import android.view.View;

public abstract class ProgressHolder {
    /** The overflow-button click; media3 is not served, so there is nothing to act on. */
    public static void onViewClicked(ProgressHolder holder, View view) {
    }
}
