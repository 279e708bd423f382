package app.ui;

import android.view.View;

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
                dialog.dismiss();
                Function0<Unit> listener = dialog.onExitListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
        }
    }
}
