/*
 * Handles a dialog button: it dismisses the dialog when one is given and, if the dialog state
 * carries a Save action, has the view model save the image to the gallery. The state must be a
 * DialogState.WithAction, since it is cast without a check.
 */
package app.photo.ui;

import android.app.Dialog;

import dialog.DialogAction;
import dialog.DialogState;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class DialogDismissCallback extends mj.k_2 implements lj.l_2 {
    public final EditBackgroundFragment this$0;
    public final DialogState $state;

    public DialogDismissCallback(EditBackgroundFragment editBackgroundFragment, DialogState state) {
        super(1);
        this.this$0 = editBackgroundFragment;
        this.$state = state;
    }

    @Override
    public Object b(Object obj) {
        Dialog dialog = (Dialog) obj;
        // A null dialog skips the dismiss but still goes on to the action check.
        if (dialog != null) {
            dialog.dismiss();
        }
        EditBackgroundFragment editBackgroundFragment = this.this$0;
        DialogAction action = ((DialogState.WithAction) this.$state).action;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        if (action instanceof EditBackgroundViewModel.Action.Save) {
            editBackgroundFragment.getViewModel().saveImageToGallery();
        }
        return zi.l_2.a;
    }
}
