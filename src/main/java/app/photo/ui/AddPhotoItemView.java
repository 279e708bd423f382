/*
 * A card cell that inflates its layout into itself and styles itself with an elevation, a corner
 * radius and the theme's selectable-item ripple as its foreground. Unlike the color cell, it
 * checks no child view. It only stores a click listener, which the model's post-bind step attaches
 * as the real click handler.
 */
package app.photo.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ixvelio.app.remove.R;

public final class AddPhotoItemView extends CardView {

  public View.OnClickListener clickListener;

  public AddPhotoItemView(@NonNull Context context) {
    super(context, null);

    LayoutInflater.from(context).inflate(R.layout.add_photo_item_view, this);
    // The elevation comes from a different dimension resource than the color cell's, and so does
    // the corner radius.
    setCardElevation(getResources().getDimensionPixelSize(R.dimen.elevation_banner));
    setRadius(getResources().getDimensionPixelSize(R.dimen.radius_6dp));
    TypedValue outValue = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
  }

  public final OnClickListener getClickListener() {
    return this.clickListener;
  }

  public final void setClickListener(OnClickListener listener) {
    this.clickListener = listener;
  }
}
