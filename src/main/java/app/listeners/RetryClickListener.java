/*
 * One listener class for several buttons: the constructor stores a target object and an int kind,
 * and onClick picks the branch from kind.
 */
package app.listeners;

import android.view.View;

import app.ui.CommonDialogFragment;
import app.ui.DialogButtonConfig;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RetryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kind 2 is the only branch; any other kind makes the click do nothing.
        switch (kind) {
            // CommonDialogFragment's secondary button: runs its config's action, as the primary
            // button's handler does; without a config the click does nothing.
            case 2: {
                CommonDialogFragment dialog = (CommonDialogFragment) target;
                DialogButtonConfig buttonConfig = dialog.secondaryBtn;
                if (buttonConfig != null) {
                    // getDialog is the fragment's Dialog, which is null when the fragment
                    // currently has none; the config receives it as is.
                    buttonConfig.onClick(dialog.getDialog());
                }
                break;
            }
        }
    }
}
