/*
 * An Epoxy model for a photo cell with three required values (photo URL, thumbnail URL and photo
 * type) and two optional ones (the selected flag and the click listener). The chained setters
 * record each required value in a BitSet, and addTo throws unless all three were set. bind copies
 * the values to the PhotoItemView, and the partial bind copies only those that differ from the
 * previous model. handlePostBind turns the view's stored values into visible state: it loads the
 * thumbnail with Coil, toggles the selection backgrounds and attaches the click listener.
 */
package app.photo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;
import java.util.Objects;

public class PhotoItemViewModel
    extends EpoxyModel<PhotoItemView>
    implements GeneratedModel<PhotoItemView> {

  /**
   * Bit 0 marks photoUrl, bit 1 thumbnailUrl and bit 2 photoType as assigned; addTo checks exactly
   * these three.
   */
  public final BitSet assignedFlags = new BitSet(5);

  public String photoUrl;

  public String thumbnailUrl;

  /**
   * Optional and not tracked in assignedFlags; a cell is unselected unless a caller sets it.
   */
  public boolean itemSelected = false;

  public BackgroundOption.PhotoOption photoType;

  public View.OnClickListener clickListener = null;

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<PhotoItemView> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PhotoItemViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PhotoItemViewModel that = (PhotoItemViewModel) o;
    Objects.requireNonNull(that);
    // The URLs, type and selected flag are compared by value, with null equal only to null, while
    // the listener is compared only by presence. A change in any value therefore makes Epoxy
    // rebind the cell.
    if (photoUrl != null ? !photoUrl.equals(that.photoUrl) : that.photoUrl != null) {
      return false;
    }
    if (thumbnailUrl != null ? !thumbnailUrl.equals(that.thumbnailUrl) : that.thumbnailUrl != null) {
      return false;
    }
    if (photoType != null ? !photoType.equals(that.photoType) : that.photoType != null) {
      return false;
    }
    if (itemSelected != that.itemSelected) {
      return false;
    }
    //noinspection SimplifiableIfStatement
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Four slots that always contribute zero.
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    // Each value folds in as 31·result plus its hash, with null adding 0. For example,
    // itemSelected true adds 1 before the listener step multiplies by 31 again.
    result = 31 * result + (photoUrl != null ? photoUrl.hashCode() : 0);
    result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
    result = 31 * result + (photoType != null ? photoType.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PhotoItemViewModel_{"
        + "photoUrl_String=" + photoUrl
        + ", thumbnailUrl_String=" + thumbnailUrl
        + ", photoType_Photo=" + photoType
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public View buildView(@NonNull ViewGroup parent) {
    // Both dimensions wrap content, so the card sizes to its inflated layout.
    FrameLayout view = new PhotoItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PhotoItemView object, int position) {
    // Throws if any setter ran after the model was added, since onMutation-tracked state must stay
    // fixed until bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // These checks follow the base add, so a model missing a required value throws only after it
    // has been handed to the controller.
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setPhotoUrl");
    }
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for setThumbnailUrl");
    }
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for setPhotoType");
    }
  }

  @Override
  public void bind(@NonNull PhotoItemView object) {
    // Every value is copied here; nothing visible changes until handlePostBind reads them back
    // from the view.
    object.setPhotoUrl(photoUrl);
    object.setThumbnailUrl(thumbnailUrl);
    object.setClickListener(clickListener);
    object.setItemSelected(itemSelected);
    object.setPhotoType(photoType);
  }

  @Override
  public void handlePostBind(PhotoItemView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    // Initialize the view
    ImageView imageView = (ShapeableImageView) view.binding.imageView;
    // The thumbnail URL, not the photo URL, is what gets loaded into the cell; the getter throws
    // if bind has not set it.
    String url = view.getThumbnailUrl();
    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
    requestBuilder.data(url);
    requestBuilder.target(imageView);
    // enqueue starts the load without waiting. Post-bind runs after every bind, so each rebind
    // issues a new request for the current thumbnail.
    imageLoader.enqueue(requestBuilder.build());
    View selectedBg1 = (View) view.binding.selectedBg1;
    // Both selection backgrounds follow the same flag: VISIBLE when selected and GONE otherwise,
    // so an unselected cell leaves no room for them.
    selectedBg1.setVisibility(view.itemSelected ? View.VISIBLE : View.GONE);
    View selectedBg2 = (View) view.binding.selectedBg2;
    selectedBg2.setVisibility(view.itemSelected ? View.VISIBLE : View.GONE);
    view.setOnClickListener(view.getClickListener());
  }

  @Override
  public void bind(@NonNull PhotoItemView object, @NonNull EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof PhotoItemViewModel)) {
      // A model of another type gives nothing to diff against, so the full bind copies every
      // value.
      bind(object);
      return;
    }
    PhotoItemViewModel that = (PhotoItemViewModel) previousModel;
    // Example: if only itemSelected flips from false to true, only setItemSelected runs.
    // handlePostBind still reloads the thumbnail and redraws both backgrounds from the view's
    // values.
    if (photoUrl != null ? !photoUrl.equals(that.photoUrl) : that.photoUrl != null) {
      object.setPhotoUrl(photoUrl);
    }
    if (thumbnailUrl != null ? !thumbnailUrl.equals(that.thumbnailUrl) : that.thumbnailUrl != null) {
      object.setThumbnailUrl(thumbnailUrl);
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      object.setItemSelected(itemSelected);
    }
    if (photoType != null ? !photoType.equals(that.photoType) : that.photoType != null) {
      object.setPhotoType(photoType);
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The cell fills its whole grid row, e.g. 2 of 2 spans.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void unbind(@NonNull PhotoItemView object) {
    // Clears only the stored listener field; the handler attached in post-bind stays until the
    // next post-bind.
    object.setClickListener(null);
  }

  @Override
  public PhotoItemViewModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  public PhotoItemViewModel photoUrl(String photoUrl) {
    // Null is rejected before the flag is set, so a failed call leaves the photo URL counted as
    // unassigned.
    if (photoUrl == null) {
      throw new IllegalArgumentException("photoUrl cannot be null");
    }
    assignedFlags.set(0);
    onMutation();
    this.photoUrl = photoUrl;
    return this;
  }

  public String photoUrl() {
    return photoUrl;
  }

  public PhotoItemViewModel thumbnailUrl(String thumbnailUrl) {
    if (thumbnailUrl == null) {
      throw new IllegalArgumentException("thumbnailUrl cannot be null");
    }
    // Setting bit 1 satisfies the thumbnail check in addTo.
    assignedFlags.set(1);
    onMutation();
    this.thumbnailUrl = thumbnailUrl;
    return this;
  }

  public PhotoItemViewModel photoType(BackgroundOption.PhotoOption photoType) {
    if (photoType == null) {
      throw new IllegalArgumentException("photoType cannot be null");
    }
    // Setting bit 2 satisfies the photo type check in addTo.
    assignedFlags.set(2);
    onMutation();
    this.photoType = photoType;
    return this;
  }

  public BackgroundOption.PhotoOption photoType() {
    return photoType;
  }

  public PhotoItemViewModel itemSelected(boolean itemSelected) {
    // No flag is set, because itemSelected has a default and is not required.
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  /**
   * The listener gets this model, the bound view, the clicked view and the adapter position.
   */
  public PhotoItemViewModel clickListener(OnModelClickListener<PhotoItemViewModel, PhotoItemView> clickListener) {
    onMutation();
    // The wrapper adapts the model-aware callback to a plain View.OnClickListener. Null stays
    // null, which equals and the partial bind read as no listener.
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }
}
