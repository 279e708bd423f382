/*
 * Forwards the anime result screen's retry click to its view model when kind is 2. Other kinds are
 * ignored, and the target must be an AnimeResultActivity or the cast throws.
 */
package listeners;

import android.view.View;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: AnimeResultActivity retry button, shown after a failed render.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RetryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                // getViewModel is called on each click, so the listener never holds a view model
                // of its own.
                activity.getViewModel().retry();
                break;
            }
        }
    }
}
