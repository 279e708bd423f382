/*
 * Sets a one-star rating on a RatingDialogFragment when its first star is tapped; any kind other
 * than 0 does nothing.
 */
package app.ui;

import android.view.View;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
 */
public final class FirstStarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FirstStarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Rating dialog: the first star gives a one-star rating.
                RatingDialogFragment dialog = (RatingDialogFragment) target;
                // The stored value is what RateClickListener later compares with 4 to choose
                // between the store page and the feedback mail.
                dialog.setRating(1);
                break;
            }
        }
    }
}
