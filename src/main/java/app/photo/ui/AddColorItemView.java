/*
 * A card-shaped list cell that inflates its layout into itself and checks that its image child
 * exists. It then styles itself with an elevation, a corner radius and the theme's selectable-item
 * ripple as its foreground. It only stores a click listener; the model's post-bind step attaches
 * that stored listener as the view's real click handler.
 */
package app.photo.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ixvelio.app.remove.R;

public final class AddColorItemView extends CardView {

  public View.OnClickListener clickListener;

  public AddColorItemView(@NonNull Context context) {
    super(context, null);

    LayoutInflater.from(context).inflate(R.layout.add_color_item_view, this);
    int mId = R.id.image_view;
    ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(this, mId);
    // The styling runs only after the image child is found. Without it the constructor throws a
    // NullPointerException naming the missing ID, so a layout that drops or renames that child
    // fails on the first cell built.
    if (imageView != null) {
      setCardElevation(getResources().getDimensionPixelSize(R.dimen.card_elevation_default));
      setRadius(getResources().getDimensionPixelSize(R.dimen.margin_3));
      TypedValue outValue = new TypedValue();
      // With resolveRefs true, outValue.resourceId holds the theme's ripple drawable, which
      // becomes the foreground so touches show feedback over the card.
      context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
      setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
    } else {
      throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(mId)));
    }
  }

  public final OnClickListener getClickListener() {
    return this.clickListener;
  }

  public final void setClickListener(OnClickListener listener) {
    this.clickListener = listener;
  }
}
