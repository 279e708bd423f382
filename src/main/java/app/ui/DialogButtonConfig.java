package app.ui;

import android.app.Dialog;

/**
 * Label and setup hook for a CommonDialogFragment button.
 */
public interface DialogButtonConfig {
    String getLabel();

    void setupDialog(Dialog dialog);
}
