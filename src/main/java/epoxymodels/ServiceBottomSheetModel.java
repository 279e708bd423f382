/*
 * Epoxy inflates item_home_service, creates a Holder that looks up the title view once, then calls
 * bind to fill the title from item and attach clickListener. Before the view is reused, unbind
 * detaches the listener. The public fields are set through the subclass's setters before the model
 * is bound.
 */
package epoxymodels;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;

import model.ServiceItem;

/**
 * A Home card for one service or tool (layout item_home_service): the item's label, or its id
 * when the config gives no label. A tap goes to clickListener. ServiceBottomSheetModel_ is the
 * model that controllers add.
 */
public abstract class ServiceBottomSheetModel extends EpoxyModelWithHolder<ServiceBottomSheetModel.Holder> {
    public ServiceItem item;
    /**
     * Not shown on the card; ServiceBottomSheetModel_ includes it in equals and hashCode, so a
     * card whose position changed counts as a different model.
     */
    public int position;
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
    public void bind(Holder holder) {
        // A null value falls back to the id, so an item with id x and no value shows x.
        holder.title.setText(item.value != null ? item.value : item.id);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        // Clearing the listener keeps a recycled view from calling the previous model's listener.
        holder.itemView.setOnClickListener(null);
    }

    /** The card's views. */
    public static final class Holder extends EpoxyHolder {
        public View itemView;
        public TextView title;

        @Override
        protected void bindView(View itemView) {
            this.itemView = itemView;
            this.title = itemView.findViewById(R.id.tvServiceTitle);
        }
    }
}
