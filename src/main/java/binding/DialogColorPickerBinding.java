/*
 * Groups the colour picker dialog's views for whoever builds the dialog. The constructor stores
 * each argument unchanged, and no inflate method is provided. Nothing in this class connects the
 * two slide bars to colorPickerView or updates the preview and hex text from it, so all of that
 * wiring falls to the code holding the binding.
 */
package binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Views of dialog_fragment_color_picker: the wheel, its two slide bars, the picked-colour preview
 * and the two buttons.
 */
public final class DialogColorPickerBinding {
    public final ConstraintLayout root;
    /**
     * Held apart from colorPickerView, so attaching this bar to the picker is the caller's job.
     */
    public final AlphaSlideBar alphaSlideBar;
    public final BrightnessSlideBar brightnessSlideBar;
    public final TextView cancel;
    public final ColorPickerView colorPickerView;
    public final TextView select;
    /**
     * A separate view from selectedColorHex; changing one does not update the other.
     */
    public final ShapeableImageView selectedColor;
    public final TextView selectedColorHex;

    public DialogColorPickerBinding(ConstraintLayout root, AlphaSlideBar alphaSlideBar,
            BrightnessSlideBar brightnessSlideBar, TextView cancel, ColorPickerView colorPickerView, TextView select,
            ShapeableImageView selectedColor, TextView selectedColorHex) {
        this.root = root;
        this.alphaSlideBar = alphaSlideBar;
        this.brightnessSlideBar = brightnessSlideBar;
        this.cancel = cancel;
        this.colorPickerView = colorPickerView;
        this.select = select;
        this.selectedColor = selectedColor;
        this.selectedColorHex = selectedColorHex;
    }
}
