/*
 * Reusable click listener with two kinds. Kind 1 returns the colour chosen in ColorPickerDialog to
 * the parent fragment manager through the Fragment Result API. Kind 3 consumes the Home logo tap,
 * and other kinds do nothing.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import app.remove.colorpicker.ColorPickerDialog;
import kotlin.Pair;

/**
 * Shared click handler: kind picks the branch and target is cast to that branch's class, so a
 * target of the wrong class for its kind throws ClassCastException on click.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SelectClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // Colour picker: the picked colour's hex code (AARRGGBB, without "#") goes back
                // under "color_picker" / "bundle_color", then the dialog closes.
                ColorPickerDialog dialog = (ColorPickerDialog) target;
                // The envelope is read at tap time, so it reflects the colour under the picker's
                // selector at that moment.
                String hexCode = dialog.binding.colorPickerView.getColorEnvelope().getHexCode();
                Bundle result = BundleKt.bundleOf(new Pair<>("bundle_color", hexCode));
                // Only a listener registered on the parent fragment manager under "color_picker"
                // receives this; a result with no listener is kept until one registers.
                dialog.getParentFragmentManager().setFragmentResult("color_picker", result);
                // The result is set before dismiss, so it is delivered even though the dialog then
                // closes.
                dialog.dismiss();
                break;
            }
            case 3:
                // Home logo (target HomeActivity): the tap does nothing.
                break;
        }
    }
}
