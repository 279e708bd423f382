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
    public final void onValueChange(Slider obj, float value, boolean fromUser) {
        EditBackgroundFragment this$0 = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().applyBlur(value, false);
    }
}
