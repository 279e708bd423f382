/*
 * Shows a colour picker dialog with an alpha slider and a brightness slider. onCreateView inflates
 * the layout and looks up eight child views by id into a binding kept in a field. onViewCreated
 * reads that binding, so it depends on onCreateView having finished. It attaches both sliders to
 * the picker, then sets a colour listener and click handlers on the select and cancel buttons.
 */
package app.remove.colorpicker;

import androidx.viewbinding.ViewBindings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.imageview.ShapeableImageView;

import binding.DialogColorPickerBinding;

import app.ui.SelectClickListener;


import ixvelio.app.remove.R;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.skydoves.colorpickerview.ColorPickerView;

import app.ui.DialogClickListener;

public final class ColorPickerDialog extends DialogFragment {
  public static final int DEFAULT_VALUE = Color.TRANSPARENT;

  /**
   * Set only when onCreateView finds every required view; onViewCreated reads it without a null
   * check.
   */
  public DialogColorPickerBinding binding;

  @Override
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment adds the returned view to the container itself.
    View rootView = inflater.inflate(R.layout.dialog_fragment_color_picker, container, false);
    // Tracks the id of the view being looked up, for the error message
    int id = R.id.alpha_slide_bar;
    // Each lookup is nested in the previous one's null check, so the first missing view skips the
    // rest and falls through to the throw. For example, if cancel is absent, id still holds
    // R.id.cancel when control reaches the exception.
    AlphaSlideBar alphaSlideBar = (AlphaSlideBar) ViewBindings.findChildViewById(rootView, R.id.alpha_slide_bar);
    if (alphaSlideBar != null) {
      id = R.id.brightness_slide_bar;
      BrightnessSlideBar brightnessSlideBar =
          (BrightnessSlideBar) ViewBindings.findChildViewById(rootView, R.id.brightness_slide_bar);
      if (brightnessSlideBar != null) {
        id = R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.cancel);
        if (cancel != null) {
          id = R.id.color_picker_view;
          ColorPickerView colorPickerView =
              (ColorPickerView) ViewBindings.findChildViewById(rootView, R.id.color_picker_view);
          if (colorPickerView != null) {
            id = R.id.select;
            TextView select = (TextView) ViewBindings.findChildViewById(rootView, R.id.select);
            if (select != null) {
              id = R.id.selected_color;
              ShapeableImageView selectedColor =
                  (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.selected_color);
              if (selectedColor != null) {
                id = R.id.selected_color_hex;
                TextView selectedColorHex =
                    (TextView) ViewBindings.findChildViewById(rootView, R.id.selected_color_hex);
                if (selectedColorHex != null) {
                  // The cast requires the layout's root element to be a ConstraintLayout; any
                  // other type throws ClassCastException.
                  ConstraintLayout root = (ConstraintLayout) rootView;
                  binding = new DialogColorPickerBinding(root, alphaSlideBar, brightnessSlideBar, cancel,
                      colorPickerView, select, selectedColor, selectedColorHex);
                  return root;
                }
              }
            }
          }
        }
      }
    }
    // Turns the id of the first missing view into its resource name so the error message names it.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ColorPickerView colorPickerView = binding.colorPickerView;
    AlphaSlideBar alphaSlideBar = binding.alphaSlideBar;
    // Each slider gets its picker reference set directly, then notifyColor is called so it shows
    // the picker's current colour.
    colorPickerView.attachAlphaSlider(alphaSlideBar);
    alphaSlideBar.colorPickerView = colorPickerView;
    alphaSlideBar.notifyColor();
    BrightnessSlideBar brightnessSlideBar = binding.brightnessSlideBar;
    colorPickerView.attachBrightnessSlider(brightnessSlideBar);
    brightnessSlideBar.colorPickerView = colorPickerView;
    brightnessSlideBar.notifyColor();
    // The listener receives this dialog, so colour changes can reach the binding's preview views.
    colorPickerView.setColorListener(new SelectedColorListener(this));
    binding.select.setOnClickListener(new SelectClickListener(this, 1));
    binding.cancel.setOnClickListener(new DialogClickListener(this, 2));
  }
}
