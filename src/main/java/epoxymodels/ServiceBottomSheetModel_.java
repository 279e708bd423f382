/*
 * Each setter calls onMutation first, Epoxy's check against changing a model after it was added to
 * a controller, then stores the value and returns this for chaining. Epoxy compares new and old
 * models with equals and hashCode to decide which cards to rebind.
 */
package epoxymodels;

import android.view.View;

import java.util.Objects;

import model.ServiceItem;

/**
 * The ServiceBottomSheetModel that controllers add, with the setters and the value equality that
 * Epoxy's diffing uses.
 */
public class ServiceBottomSheetModel_ extends ServiceBottomSheetModel {

    public ServiceBottomSheetModel_ item(ServiceItem item) {
        onMutation();
        this.item = item;
        return this;
    }

    public ServiceBottomSheetModel_ position(int position) {
        onMutation();
        this.position = position;
        return this;
    }

    public ServiceBottomSheetModel_ clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ServiceBottomSheetModel_) || !super.equals(o)) {
            return false;
        }
        ServiceBottomSheetModel_ that = (ServiceBottomSheetModel_) o;
        // Models are equal when position, the item's id and value, and whether a listener is set
        // all match; the listener instance itself is not compared, so a new listener alone does
        // not rebind the card.
        return position == that.position
                && Objects.equals(item != null ? item.id : null, that.item != null ? that.item.id : null)
                && Objects.equals(item != null ? item.value : null, that.item != null ? that.item.value : null)
                && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        // Uses the same values as equals, so equal models hash alike; a null item adds 0.
        int result = super.hashCode();
        result = 31 * result + (item != null ? Objects.hash(item.id, item.value) : 0);
        result = 31 * result + position;
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the item's id is printed, not its label or listener.
        return "ServiceBottomSheetModel_{item=" + (item != null ? item.id : null) + ", position=" + position + "}" + super.toString();
    }
}
