/*
 * An Epoxy model with no properties that builds a Space8dpView in code to take up a place in the
 * list. Its unbind, bind and partial bind do nothing. Equality and hashing rely on the base model
 * alone, so any change Epoxy detects comes from base state such as the id. The pre- and post-bind
 * validation checks still run, as for the other models.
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

public class Space8dpModel
    extends EpoxyModel<Space8dpView>
    implements GeneratedModel<Space8dpView> {

  @Override
  public void unbind(@NonNull Space8dpView object) {
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so there is no layout resource to report.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<Space8dpView> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Space8dpModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    // There are no fields to compare, so equality rests entirely on the base checks above.
    Space8dpModel that = (Space8dpModel) o;
    Objects.requireNonNull(that);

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
    // Example: a base hash of 1 becomes 31^4 = 923521.
    return result;
  }

  @Override
  public String toString() {
    return "Space8dpModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public View buildView(@NonNull ViewGroup parent) {
    FrameLayout view = new Space8dpView(parent.getContext());
    // Wrap-content sizing lets the space take the size of its inflated layout.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Space8dpView object, int position) {
    // Still validates, so editing this model after adding it throws at bind time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time state for the bind-time validation checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(@NonNull Space8dpView object) {
  }

  @Override
  public void bind(@NonNull Space8dpView object, @NonNull EpoxyModel<?> previousModel) {
    // No properties to update.
  }

  @Override
  public void handlePostBind(Space8dpView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans the whole row, so the space separates rows rather than sitting beside other cells.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public Space8dpModel id(CharSequence id) {
    // Returns this concrete type so calls can be chained.
    super.id(id);
    return this;
  }
}
