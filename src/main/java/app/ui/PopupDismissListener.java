/*
 * Removes a popup from the shared AppLogger.popupWindows list when that popup is dismissed. The
 * list must be an ArrayList, or the cast throws ClassCastException.
 */
package app.ui;

import android.widget.PopupWindow;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow pw) {
        this.popupWindow = pw;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        PopupWindow pw = this.popupWindow;
        Intrinsics.checkNotNullParameter(pw, "$popupWindow");
        ((ArrayList) AppLogger.popupWindows).remove(pw);
    }
}
