/*
 * A card cell for one photo choice. The constructor inflates its layout, requires an image view
 * and two selection backgrounds, wraps them in a PhotoItemBinding and applies an elevation and a
 * radius. The other fields are plain holders that the model's bind fills. The model's post-bind
 * step then reads them to load the thumbnail, show or hide the selection backgrounds and attach
 * the click listener. The URL and type getters throw if they are read before bind has set them.
 */
package app.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import databinding.PhotoItemBinding;
import kotlin.jvm.internal.Intrinsics;
import ixvelio.app.remove.R;

public final class PhotoItemView extends CardView {

  /**
   * Holds the three child views found in the constructor. It is set only when all three lookups
   * succeed; otherwise the constructor throws.
   */
  public final PhotoItemBinding binding;

  public boolean itemSelected;

  public String thumbnailUrl;

  public String photoUrl;

  public BackgroundOption.PhotoOption photoType;

  public View.OnClickListener clickListener;

  public PhotoItemView(@NonNull Context context) {
    super(context, null);

    LayoutInflater.from(context).inflate(R.layout.photo_item_view, this);
    int mId = R.id.image_view;
    ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(this, mId);
    // mId is reassigned before each lookup, so whichever lookup fails, the exception message names
    // that same ID.
    if (imageView != null) {
      mId = R.id.selected_bg1;
      View selectedBg1 = ViewBindings.findChildViewById(this, mId);
      if (selectedBg1 != null) {
        mId = R.id.selected_bg2;
        View selectedBg2 = ViewBindings.findChildViewById(this, mId);
        if (selectedBg2 != null) {
          binding = new PhotoItemBinding(this, imageView, selectedBg1, selectedBg2);
          setCardElevation(getResources().getDimensionPixelSize(R.dimen.elevation_banner));
          setRadius(getResources().getDimensionPixelSize(R.dimen.radius_6dp));
        } else {
          throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(mId)));
        }
      } else {
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(mId)));
      }
    } else {
      throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(mId)));
    }
  }

  public final OnClickListener getClickListener() {
    return this.clickListener;
  }

  /**
   * The Kotlin intrinsic throws, so null is never returned; bind must set the type first.
   */
  public final BackgroundOption.PhotoOption getPhotoType() {
    BackgroundOption.PhotoOption value = this.photoType;
    if (value == null) {
      Intrinsics.throwUninitializedPropertyAccessException("photoType");
    }

    return value;
  }

  public final String getPhotoUrl() {
    String value = this.photoUrl;
    if (value == null) {
      Intrinsics.throwUninitializedPropertyAccessException("photoUrl");
    }

    return value;
  }

  /**
   * The model's post-bind step reads this value, so bind must have set the thumbnail before then
   * or this throws.
   */
  public final String getThumbnailUrl() {
    String value = this.thumbnailUrl;
    if (value == null) {
      Intrinsics.throwUninitializedPropertyAccessException("thumbnailUrl");
    }

    return value;
  }

  public final void setClickListener(OnClickListener listener) {
    this.clickListener = listener;
  }


  /**
   * Only stored here; the selection backgrounds change when the model's post-bind step reads this
   * flag.
   */
  public final void setItemSelected(boolean selected) {
    this.itemSelected = selected;
  }

  public final void setPhotoType(BackgroundOption.PhotoOption type) {
    this.photoType = type;
  }

  public final void setPhotoUrl(String url) {
    this.photoUrl = url;
  }

  public final void setThumbnailUrl(String url) {
    this.thumbnailUrl = url;
  }
}
