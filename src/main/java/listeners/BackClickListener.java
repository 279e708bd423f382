/*
 * Dispatches back-button clicks by kind onto a target held as Object. The cast in each case means
 * the target must have that kind's type, or the click throws ClassCastException.
 */
package listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: AnimeResultActivity back button. Kind 3: CropImageFragment back button (back to the
 * editor, nothing cropped).
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 2 or 3 does nothing.
        switch (this.kind) {
            case 2: {
                AnimeResultActivity activity = (AnimeResultActivity) target;
                activity.onBackPressed();
                break;
            }
            case 3: {
                CropImageFragment fragment = (CropImageFragment) target;
                // Pops one destination off the fragment's navigation back stack.
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
        }
    }
}
