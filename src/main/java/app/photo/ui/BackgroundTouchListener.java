/*
 * Mirrors a finger on the touch area into two views of the edit-background screen. On press, the
 * brush view is told it is being touched and the touch area shows as pressed; on release or
 * cancel, both are cleared. The fragment's binding must be non-null while events arrive, since
 * each access throws otherwise.
 */
package app.photo.ui;

import android.view.MotionEvent;
import android.view.View;

import databinding.EditBackgroundBinding;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class BackgroundTouchListener implements View.OnTouchListener {
    public final EditBackgroundFragment fragment;

    public BackgroundTouchListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Masks off the pointer index. DOWN presses, UP and CANCEL release, and
        // other actions such as MOVE leave the state as it is.
        int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                EditBackgroundBinding editBackgroundBinding = fragment.binding;
                Intrinsics.checkNotNull(editBackgroundBinding);
                editBackgroundBinding.brushView.setTouching(false);
                EditBackgroundBinding editBackgroundBinding2 = fragment.binding;
                Intrinsics.checkNotNull(editBackgroundBinding2);
                editBackgroundBinding2.touchArea.setPressed(false);
            }
        } else {
            EditBackgroundBinding editBackgroundBinding3 = fragment.binding;
            Intrinsics.checkNotNull(editBackgroundBinding3);
            editBackgroundBinding3.brushView.setTouching(true);
            EditBackgroundBinding editBackgroundBinding4 = fragment.binding;
            Intrinsics.checkNotNull(editBackgroundBinding4);
            editBackgroundBinding4.touchArea.setPressed(true);
        }
        // Returning true consumes every event, including DOWN, so the rest of the gesture, with
        // its UP or CANCEL, is delivered here too.
        return true;
    }
}
