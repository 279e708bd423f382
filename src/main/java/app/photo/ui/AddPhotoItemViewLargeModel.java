/*
 * An Epoxy model that builds the wide, flat add-photo card in code and carries one optional click
 * listener to it. The listener is set through the chained setter and stored on the view by bind.
 * handlePostBind attaches it as the view's OnClickListener, and unbind clears the stored field.
 * Only the listener's presence counts in equals, hashCode and the partial bind, so swapping one
 * non-null listener for another is not seen as a change.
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

public class AddPhotoItemViewLargeModel
    extends EpoxyModel<AddPhotoItemViewLargeView>
    implements GeneratedModel<AddPhotoItemViewLargeView> {

  /**
   * Starts as null, meaning the card has no click handler until one is set.
   */
  public View.OnClickListener clickListener = null;

  @Override
  public int getDefaultLayout() {
    // The view is always created in buildView, so no layout resource exists for this model.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<AddPhotoItemViewLargeView> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AddPhotoItemViewLargeModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    // After the base checks, equality depends only on whether each model has a listener, not which
    // one.
    AddPhotoItemViewLargeModel that = (AddPhotoItemViewLargeModel) o;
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
    // Example: base hash h with a listener gives h·31^5 + 1, and without one gives h·31^5.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddPhotoItemViewLargeModel_{"
        + "clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public View buildView(@NonNull ViewGroup parent) {
    FrameLayout view = new AddPhotoItemViewLargeView(parent.getContext());
    // The width matches the parent while the other add cells wrap content, so this variant
    // stretches across the available width.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, AddPhotoItemViewLargeView object, int position) {
    // Rejects a model that was edited after being added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time, which the later validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(@NonNull AddPhotoItemViewLargeView object) {
    object.setClickListener(clickListener);
  }

  @Override
  public void bind(@NonNull AddPhotoItemViewLargeView object, @NonNull EpoxyModel<?> previousModel) {
    // A previous model of another type cannot be diffed, so the listener is set unconditionally.
    if (!(previousModel instanceof AddPhotoItemViewLargeModel)) {
      object.setClickListener(clickListener);
      return;
    }
    AddPhotoItemViewLargeModel that = (AddPhotoItemViewLargeModel) previousModel;
    // The listener is pushed only when one model has a listener and the other does not.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
  }

  @Override
  public void handlePostBind(AddPhotoItemViewLargeView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The real click handler is taken from the view's stored field, so it reflects the latest bind
    // or unbind.
    object.setOnClickListener(object.getClickListener());
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The card takes every span of its row, e.g. 4 of 4.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void unbind(@NonNull AddPhotoItemViewLargeView object) {
    // Clears only the stored field; the OnClickListener attached in handlePostBind stays on the
    // view until the next post-bind replaces it.
    object.setClickListener(null);
  }

  @Override
  public AddPhotoItemViewLargeModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  public AddPhotoItemViewLargeModel clickListener(View.OnClickListener clickListener) {
    // onMutation comes first so Epoxy's validation can flag a change made after the model was
    // added.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }
}
