package app.photo.ui;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Both methods read the slider's value. The start of a touch applies the blur with false and its end
 * with true.
 */
public final class SliderChangeListener implements Slider.OnSliderTouchListener {
    public final EditBackgroundFragment fragment;

    public SliderChangeListener(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public void onStartTrackingTouch(Slider obj) {
        Slider slider = (Slider) obj;
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        fragment.getViewModel().applyBlur(slider.getValue(), false);
    }

    @Override
    public void onStopTrackingTouch(Slider obj) {
        Slider slider = (Slider) obj;
        EditBackgroundFragment fragment = this.fragment;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        fragment.getViewModel().applyBlur(slider.getValue(), true);
    }
}
