package app.ui;

import android.app.Dialog;

/**
 * Label and click action for a CommonDialogFragment button.
 */
public interface DialogButtonConfig {
    String getLabel();

    void onClick(Dialog dialog);
}
