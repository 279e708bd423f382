/*
 * An Epoxy model that builds an AddColorItemView in code and carries one optional click listener
 * onto it. The chained setter stores the listener, bind copies it to the view, handlePostBind
 * attaches it as the view's OnClickListener, and unbind clears the view's stored field. Equality
 * and hashing look only at whether a listener is present. Epoxy's diff therefore treats two models
 * that differ only in which listener they hold as unchanged.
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

public class AddColorItemViewModel
    extends EpoxyModel<AddColorItemView>
    implements GeneratedModel<AddColorItemView> {

  /**
   * Null means no listener. Only its presence, not its identity, takes part in equals, hashCode
   * and the partial bind.
   */
  public View.OnClickListener clickListener = null;

  @Override
  public void unbind(@NonNull AddColorItemView object) {
    object.setClickListener(null);
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so there is no layout resource to return; anything that asks this
    // model for one gets this exception.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<AddColorItemView> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AddColorItemViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    // Beyond the base model's checks, only listener presence is compared, so two models with
    // different non-null listeners are equal.
    AddColorItemViewModel that = (AddColorItemViewModel) o;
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
    // Example: with base hash h and a listener set, the result is h·31^5 + 1; with no listener it
    // is h·31^5.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddColorItemViewModel_{"
        + "clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public View buildView(@NonNull ViewGroup parent) {
    // Both dimensions wrap content, so the card takes the size its inflated layout asks for.
    FrameLayout view = new AddColorItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, AddColorItemView object, int position) {
    // Throws if the model was changed after it was added to the controller, since the diffed state
    // would no longer match what is shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    // After the base add, the debug-validation add records the model's state so the pre- and
    // post-bind checks can detect later edits.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(@NonNull AddColorItemView object) {
    object.setClickListener(clickListener);
  }

  @Override
  public void bind(@NonNull AddColorItemView object, @NonNull EpoxyModel<?> previousModel) {
    // When the previous model is another type there is nothing to compare, so the listener is
    // always pushed.
    if (!(previousModel instanceof AddColorItemViewModel)) {
      object.setClickListener(clickListener);
      return;
    }
    AddColorItemViewModel that = (AddColorItemViewModel) previousModel;
    // Example: the previous model had no listener and this one has one, so nullness differs and
    // the new listener is set. If both hold listeners, even different ones, the view keeps the old
    // one.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
  }

  @Override
  public void handlePostBind(AddColorItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Attaches whatever listener bind last stored on the view; null removes the click handler.
    object.setOnClickListener(object.getClickListener());
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the cell fill a whole grid row, e.g. 3 of 3 spans.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public AddColorItemViewModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  public AddColorItemViewModel clickListener(View.OnClickListener clickListener) {
    // onMutation runs before the field changes so Epoxy's validation can catch edits made after
    // the model was added.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }
}
