/*
 * Inflates one preset item for the crop screen's ratio list, attaches it to a parent, and binds
 * its icon and label. inflate first confirms that both ids exist and throws on the first one
 * missing, then looks both up again to build the binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * Views of view_ratio_item, one preset of the crop screen's ratio list.
 */
public final class RatioItemViewBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    public RatioItemViewBinding(LinearLayout container, ImageView icon, TextView label) {
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Inflates the layout into parent and binds it.
     */
    public static RatioItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Attach set to false returns the item's own root, which the LinearLayout cast relies on;
        // addView attaches it on the next line.
        View root = inflater.inflate(R.layout.view_ratio_item, parent, false);
        // The item is attached before the id checks run, so a failed check leaves the item already
        // inside parent.
        parent.addView(root);
        int[] ids = {R.id.icon, R.id.label};
        for (int id : ids) {
            // The result of this lookup is only tested for null and then discarded; the
            // constructor call below finds the views again.
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(id)));
            }
        }
        // findViewById's generic return is inferred as ImageView and TextView from the
        // constructor's parameters, so a view of another type throws ClassCastException here.
        return new RatioItemViewBinding((LinearLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.label));
    }
}
