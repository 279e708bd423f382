/*
 * Sends the refresh click to the anime result screen's view model when kind is 2. Other kinds do
 * nothing, and a target of another type throws ClassCastException on click.
 */
package listeners;

import android.view.View;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: AnimeResultActivity refresh button (render again).
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RefreshClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                // The view model is fetched at click time, not when the listener is built.
                activity.getViewModel().refresh();
                break;
            }
        }
    }
}
