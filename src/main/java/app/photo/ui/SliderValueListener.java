/*
 * Applies the blur on every change of the slider value, passing false as the second argument
 * whether or not fromUser is set; SliderChangeListener passes true when the touch ends.
 */
package app.photo.ui;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

public final class SliderValueListener implements Slider.OnChangeListener {
    public final EditBackgroundFragment fragment;

    public SliderValueListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().applyBlur(value, false);
    }
}
