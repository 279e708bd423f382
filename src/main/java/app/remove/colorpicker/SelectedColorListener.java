/*
 * ColorPickerView listener that writes each reported colour into the owning dialog's binding.
 */
package app.remove.colorpicker;

import android.graphics.drawable.ColorDrawable;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import binding.DialogColorPickerBinding;

/**
 * Shows the colour being picked in the dialog's preview: the swatch takes the colour and the
 * label its hex code.
 */
public final class SelectedColorListener implements ColorEnvelopeListener {
    public final ColorPickerDialog dialog;

    public SelectedColorListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        // binding is read at every callback, so it must be set before the picker reports a colour;
        // fromUser is not checked, so colours set in code update the preview too.
        DialogColorPickerBinding binding = dialog.binding;
        binding.selectedColor.setImageDrawable(new ColorDrawable(envelope.getColor()));
        binding.selectedColorHex.setText("#" + envelope.getHexCode());
    }
}
