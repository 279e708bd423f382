package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
 */
public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RateClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Rating dialog: the rate button closes it, then runs onRateListener.
                RatingDialogFragment dialog = (RatingDialogFragment) target;
                dialog.dismiss();
                Function0<Unit> listener = dialog.onRateListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
        }
    }
}
