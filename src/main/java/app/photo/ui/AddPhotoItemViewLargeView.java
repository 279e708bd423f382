/*
 * A flat variant of the add-photo card that inflates its own layout and removes elevation. It
 * rounds the corners, uses the theme's selectable-item ripple as its foreground and fills the card
 * with a fixed color resource. It only stores a click listener for the model to attach after
 * binding.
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

public final class AddPhotoItemViewLargeView extends CardView {

  public View.OnClickListener clickListener;

  public AddPhotoItemViewLargeView(@NonNull Context context) {
    super(context, null);

    LayoutInflater.from(context).inflate(R.layout.add_photo_item_view_large, this);
    // Zero elevation drops the shadow, so the background color set below is what sets the card
    // apart from its surroundings.
    setCardElevation(0.0F);
    setRadius(getResources().getDimensionPixelSize(R.dimen.radius_6dp));
    TypedValue outValue = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
    this.setCardBackgroundColor(ContextCompat.getColor(context, R.color.ink50));
  }

  public final OnClickListener getClickListener() {
    return this.clickListener;
  }

  public final void setClickListener(OnClickListener listener) {
    this.clickListener = listener;
  }
}
