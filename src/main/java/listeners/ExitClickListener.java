package listeners;

import android.view.View;

import app.ui.ExitAppDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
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
        }
    }
}
