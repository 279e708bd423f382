/*
 * An Epoxy model that binds a ServiceItem's text into the shared Holder and reports a fixed span
 * size to the grid.
 */
package views;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;

import epoxymodels.ServiceBottomSheetModel.Holder;
import model.ServiceItem;

/**
 * A service card of the save dialog's grid (layout item_home_service and the holder of the Home card): the
 * service's label, or its id when the config gives none, over spanCount grid spans. A tap goes to
 * clickListener.
 */
public class ServiceViewModel extends EpoxyModelWithHolder<Holder> {
    public ServiceItem service;
    /**
     * Returned as it is by getSpanSize, whatever the grid's total span count.
     */
    public int spanCount = 1;
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_home_service;
    }

    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public void bind(Holder holder) {
        // A null value falls back to the id, so a service without a label still shows some text.
        holder.title.setText(service.value != null ? service.value : service.id);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        // Clears the listener so that a recycled card does not fire the previous service's action.
        holder.itemView.setOnClickListener(null);
    }
}
