/*
 * Forwards the anime result screen's share-to-Facebook click to its view model as a selected
 * option when kind is 2. Other kinds do nothing, and a target of another type fails the cast.
 */
package listeners;

import android.view.View;

import anime.EditorViewModel;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: AnimeResultActivity share to Facebook.
 */
public final class ShareFacebookClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareFacebookClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                // The choice is passed as EditorViewModel's constant, leaving what sharing does to
                // the view model.
                activity.getViewModel().selectOption(EditorViewModel.SHARE_FACEBOOK);
                break;
            }
        }
    }
}
