/*
 * Epoxy builder interface in which every setter returns the builder, so calls chain; the click
 * listener is given either as an Epoxy listener typed to ColorItemModel and ColorItemView or as a
 * plain View.OnClickListener.
 */
package app.photo.ui;

import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;

/**
 * The setters of ColorItemModel, each returning the builder.
 */
public interface ColorItemModelBuilder {
  ColorItemModelBuilder id(CharSequence id);

  ColorItemModelBuilder color(String color);

  ColorItemModelBuilder colorType(BackgroundOption.ColorOption colorType);

  ColorItemModelBuilder itemSelected(boolean itemSelected);

  ColorItemModelBuilder clickListener(OnModelClickListener<ColorItemModel, ColorItemView> clickListener);

  ColorItemModelBuilder clickListener(View.OnClickListener clickListener);
}
