/*
 * An Epoxy model that builds an AddPhotoItemView in code and carries one optional click listener
 * to it. The chained setter stores the listener, bind copies it to the view, handlePostBind makes
 * it the view's click handler, and unbind clears the stored field. Equality and hashing consider
 * only whether a listener is present, so the diff ignores a swap between two non-null listeners.
 */
package app.photo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.Objects;

public class AddPhotoItemViewModel
    extends EpoxyModel<AddPhotoItemView>
    implements GeneratedModel<AddPhotoItemView> {

  /**
   * Null means the card gets no click handler.
   */
  public View.OnClickListener clickListener = null;

  @Override
  public int getDefaultLayout() {
    // Views are built in code, so asking for a layout resource fails here.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<AddPhotoItemView> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AddPhotoItemViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    // Only the nullness of the listeners is compared after the base checks.
    AddPhotoItemViewModel that = (AddPhotoItemViewModel) o;
    Objects.requireNonNull(that);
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
    // Example: base hash 1 with a listener gives 31^5 + 1 = 28629152.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddPhotoItemViewModel_{"
        + "clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public View buildView(@NonNull ViewGroup parent) {
    // Wrap-content sizing lets the card take the size of its inflated layout.
    FrameLayout view = new AddPhotoItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, AddPhotoItemView object, int position) {
    // Fails fast if the model changed between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    // The debug-validation add remembers the state that the pre- and post-bind checks compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(@NonNull AddPhotoItemView object) {
    object.setClickListener(clickListener);
  }

  @Override
  public void bind(@NonNull AddPhotoItemView object, @NonNull EpoxyModel<?> previousModel) {
    // With no same-type model to compare, the listener is always copied.
    if (!(previousModel instanceof AddPhotoItemViewModel)) {
      object.setClickListener(clickListener);
      return;
    }
    AddPhotoItemViewModel that = (AddPhotoItemViewModel) previousModel;
    // Copies the listener only when exactly one of the two models has one.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
  }

  @Override
  public void handlePostBind(AddPhotoItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Attaches the listener stored on the view; a null stored value leaves the card without a
    // click handler.
    object.setOnClickListener(object.getClickListener());
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans the whole row of a grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void unbind(@NonNull AddPhotoItemView object) {
    // Resets the stored field when the view leaves its model; the attached handler is replaced on
    // the next post-bind.
    object.setClickListener(null);
  }

  @Override
  public AddPhotoItemViewModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  public AddPhotoItemViewModel clickListener(View.OnClickListener clickListener) {
    // onMutation precedes the assignment so validation can detect late edits.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }
}
