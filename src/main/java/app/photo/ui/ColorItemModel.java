/*
 * Epoxy model for one color swatch in the background list, backed by a ColorItemView that is built
 * in code rather than from a layout. The builder methods record values and call onMutation, and
 * addTo then refuses any model that lacks a color or a color type. During binding, bind copies the
 * fields onto the view, and handlePostBind reads them back to paint the swatch, toggle the two
 * selection backgrounds and attach the click listener. equals and hashCode cover the same fields,
 * so Epoxy's diffing and its checks for changes between add and bind agree.
 */
package app.photo.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;

public class ColorItemModel extends EpoxyModel<ColorItemView>
    implements GeneratedModel<ColorItemView>, ColorItemModelBuilder {

  /**
   * Required-attribute flags: bit 0 marks color and bit 1 marks colorType. addTo checks both.
   */
  public final BitSet setFlags = new BitSet(4);
  /**
   * Required: color() rejects null and sets flag 0.
   */
  public String color;
  public BackgroundOption.ColorOption colorType;
  /**
   * Optional; it defaults to not selected, which hides both selection backgrounds.
   */
  public boolean itemSelected = false;
  /**
   * Optional; it may hold either a plain listener or a wrapped OnModelClickListener.
   */
  public View.OnClickListener clickListener = null;

  /**
   * Only the listener field stored on the view is cleared here.
   */
  @Override
  public void unbind(ColorItemView object) {
    ((ColorItemView) object).setClickListener(null);
  }

  public ColorItemModel color(String color) {
    if (color == null) {
      throw new IllegalArgumentException("color cannot be null");
    }
    // Marks color as provided; addTo checks this flag, not the field.
    this.setFlags.set(0);
    // Runs before the field changes, which lets Epoxy check that the model is not changed after it
    // has been added to a controller.
    onMutation();
    this.color = color;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ColorItemModel)) return false;
    // The base Epoxy model fields are compared before this model's own fields.
    if (!super.equals(o)) return false;
    ColorItemModel that = (ColorItemModel) o;
    if (color != null ? !color.equals(that.color) : that.color != null) {
      return false;
    }
    if (colorType != null ? !colorType.equals(that.colorType) : that.colorType != null) {
      return false;
    }
    if (itemSelected != that.itemSelected) {
      return false;
    }
    // Listeners are compared only by null or non-null, the same as hashCode and bind.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Reads the values that bind stored on the view. Parse failures, including a null string, are
   * swallowed and leave 0. Both indicators show only
   * when the item is selected.
   */
  @Override
  public void handlePostBind(ColorItemView object, int position) {
    ColorItemView view = (ColorItemView) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    ShapeableImageView imageView = view.binding.imageView;
    String colorValue = view.getColor();
    int visible = View.VISIBLE;
    int parsedColor = 0;
    try {
      // For example, #FF0000 parses to 0xFFFF0000 and becomes the background color, while a string
      // that Color cannot parse throws and leaves 0.
      parsedColor = Color.parseColor(colorValue);
    } catch (Exception e) {}
    // An unparsable or fully transparent color shows the transparent placeholder.
    if (parsedColor == 0) {
      imageView.setBackgroundResource(R.drawable.ic_transparent_circle);
    } else {
      imageView.setBackgroundColor(parsedColor);
    }
    View selectedBg1 = view.binding.selectedBg1;
    Intrinsics.checkNotNullExpressionValue(selectedBg1, "binding.selectedBg1");
    selectedBg1.setVisibility(view.itemSelected ? View.VISIBLE : View.GONE);
    View selectedBg2 = view.binding.selectedBg2;
    Intrinsics.checkNotNullExpressionValue(selectedBg2, "binding.selectedBg2");
    selectedBg2.setVisibility(!view.itemSelected ? View.GONE : visible);
    // The listener that bind stored on the view is attached here, after the swatch is drawn; a
    // null listener clears any earlier one.
    view.setOnClickListener(view.clickListener);
  }

  @Override
  public void addTo(EpoxyController modelList) {
    // The flag checks below run only after the model has been passed to the controller.
    super.addTo(modelList);
    addWithDebugValidation(modelList);

    // For example, a model given only colorType fails here with A value is required for setColor.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for setColor");
    }
    if (!setFlags.get(1)) {
      throw new IllegalStateException("A value is required for setColorType");
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * There is no layout resource because buildView builds the view in code.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public View buildView(ViewGroup parent) {
    FrameLayout view = new ColorItemView(parent.getContext());
    // Wrap-content in both directions, so the swatch is sized by its own layout.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, for example 4 in a four-span grid, so the item occupies every
    // span.
    return totalSpanCount;
  }

  @Override
  public int hashCode() {
    // Each of the four 31 * result + 0 steps only multiplies the value by 31. The fields then
    // follow in the same order as in equals, with the listener counted as 1 or 0 by whether it is
    // null.
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (color != null ? color.hashCode() : 0);
    result = 31 * result + (colorType != null ? colorType.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ColorItemViewModel_{"
        + "color_String=" + color
        + ", colorType_Color=" + colorType
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public void bind(ColorItemView object) {
    ColorItemView view = (ColorItemView) object;
    // Pushes every field; this overload has no previous model to compare against.
    view.setColor(color);
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setColorType(colorType);
  }

  @Override
  public void bind(ColorItemView object, EpoxyModel<?> previousModel) {
    ColorItemView view = (ColorItemView) object;
    // A previous model of another type gives nothing to compare with, so every field is set, as in
    // bind(object).
    if (!(previousModel instanceof ColorItemModel)) {
      view.setColor(color);
      view.setClickListener(clickListener);
      view.setItemSelected(itemSelected);
      view.setColorType(colorType);
      return;
    }

    // From here on, only fields that differ from the previous model are set; as in equals, the
    // listener is sent again only when it changes between null and non-null.
    ColorItemModel that = (ColorItemModel) previousModel;
    if (color != null ? !color.equals(that.color) : that.color != null) {
      view.setColor(color);
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      view.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      view.setItemSelected(itemSelected);
    }
    if (colorType != null ? !colorType.equals(that.colorType) : that.colorType != null) {
      view.setColorType(colorType);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ColorItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EpoxyModel<ColorItemView> id(long id) {
    // Returns this so that the id call can be chained with the other builder methods.
    super.id(id);
    return this;
  }

  @Override
  public ColorItemModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * A null type throws before the flag or the field is touched.
   */
  public ColorItemModel colorType(BackgroundOption.ColorOption colorType) {
    if (colorType == null) {
      throw new IllegalArgumentException("colorType cannot be null");
    }
    this.setFlags.set(1);
    onMutation();
    this.colorType = colorType;
    return this;
  }

  public BackgroundOption.ColorOption colorType() {
    return colorType;
  }

  public ColorItemModel itemSelected(boolean itemSelected) {
    // No flag is set: itemSelected is optional and stays false if this is never called.
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  /**
   * The listener gets this model, the bound view, the clicked view and the adapter position.
   */
  public ColorItemModel clickListener(OnModelClickListener<ColorItemModel, ColorItemView> clickListener) {
    onMutation();
    // A null listener clears the field instead of being wrapped.
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  public ColorItemModel clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }
}
