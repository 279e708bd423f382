/*
 * One listener class serves several clicks, told apart by the int kind passed with the target at
 * construction.
 */
package app.listeners;

import android.view.View;

import app.ui.ShareDialogFragment;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Only kind 1 has a branch, so any other kind ignores the click; a target of another class
        // throws ClassCastException at click time.
        switch (kind) {
            // Share prompt: the close button dismisses the dialog.
            case 1: {
                ShareDialogFragment dialog = (ShareDialogFragment) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
