/*
 * Binds a style model's fields onto a holder that looks up the item's views once, and detaches the
 * click listener when the view is recycled.
 */
package styles;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.Effect;

/**
 * A style of the restyle screen's list (layout item_restyle_style): the style's name, marked when
 * it is the chosen one, and a PRO badge while it is locked (a premium style for a user without
 * premium). A tap goes to clickListener. StyleOption is the model that the screen adds.
 */
public abstract class StyleOptionBase extends EpoxyModelWithHolder<StyleOptionBase.Holder> {
    public Effect effect;
    public boolean selected;
    public boolean locked;
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_restyle_style;
    }

    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        // effect must be set before binding; a null effect fails here.
        holder.name.setText(effect.getTitle());
        holder.itemView.setSelected(selected);
        // GONE rather than INVISIBLE, so an unlocked style leaves no space for the badge.
        holder.proBadge.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(Holder holder) {
        // Drops the listener so that a recycled view neither keeps a reference to it nor fires it
        // for another item.
        holder.itemView.setOnClickListener(null);
    }

    /** The style's views. */
    public static final class Holder extends EpoxyHolder {
        public View itemView;
        public TextView name;
        public View proBadge;

        @Override
        protected void bindView(View itemView) {
            this.itemView = itemView;
            this.name = itemView.findViewById(R.id.tvStyleName);
            this.proBadge = itemView.findViewById(R.id.tvStylePro);
        }
    }
}
