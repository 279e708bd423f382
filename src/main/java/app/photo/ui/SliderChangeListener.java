package app.photo.ui;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;

/**
 * Both methods read the slider's current value. Method a applies the blur with false and method b
 * with true.
 */
public final class SliderChangeListener implements Slider.OnSliderTouchListener {
    public final EditBackgroundFragment this$0;

    public SliderChangeListener(EditBackgroundFragment editBackgroundFragment) {
        this.this$0 = editBackgroundFragment;
    }

    @Override
    public void onStartTrackingTouch(Slider obj) {
        Slider slider = (Slider) obj;
        EditBackgroundFragment this$0 = this.this$0;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        this$0.getViewModel().applyBlur(slider.getValue(), false);
    }

    @Override
    public void onStopTrackingTouch(Slider obj) {
        Slider slider = (Slider) obj;
        EditBackgroundFragment this$0 = this.this$0;
        int i10 = EditBackgroundFragment.DEFAULT_POSITION;
        this$0.getViewModel().applyBlur(slider.getValue(), true);
    }
}
