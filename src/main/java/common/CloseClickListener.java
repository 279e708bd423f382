/*
 * Handles clicks for the kind it was built with; kind and target never change after construction.
 */
package common;

import android.view.View;

import app.ui.RatingDialogFragment;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Only kind 1 has a branch, so any other kind makes a click do nothing. target is cast
        // only when clicked, so a target of the wrong class throws ClassCastException at that
        // moment.
        switch (kind) {
            case 1: {
                // Rating dialog: the close button only closes it.
                RatingDialogFragment dialog = (RatingDialogFragment) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
