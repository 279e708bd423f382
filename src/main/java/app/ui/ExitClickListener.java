/*
 * One listener class serves the exit-style buttons of several screens, and the kind given at
 * construction decides which. Kinds 0 and 1 dismiss a dialog and then run that dialog's optional
 * exit callback. Kind 3 forwards to HomeActivity, and any other kind makes the click do nothing.
 */
package app.ui;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class, so a
 * target of the wrong class for its kind throws ClassCastException on click.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExitClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Rating dialog: the exit button closes it, then runs onExitListener.
                RatingDialogFragment dialog = (RatingDialogFragment) target;
                // Dismiss runs before the callback, so the callback sees the dialog already
                // closing. The callback field may be unset, hence the null check.
                dialog.dismiss();
                Function0<Unit> listener = dialog.onExitListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
            case 1: {
                // Exit dialog: the exit button closes it, then runs onExitCallback.
                ExitAppDialog dialog = (ExitAppDialog) target;
                dialog.dismiss();
                Function0<Unit> callback = dialog.onExitCallback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 3: {
                // Home's Restyle button, handled like the restyle tool.
                HomeActivity activity = (HomeActivity) target;
                // "restyle" routes through the same handleHomeAction path as the restyle tool, so
                // a change there changes this button too.
                activity.handleHomeAction("restyle");
                break;
            }
        }
    }
}
