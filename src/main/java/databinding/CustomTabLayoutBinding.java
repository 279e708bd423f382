/*
 * Inflates the tab layout on its own and wraps its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * A tab's custom view (custom_tab_layout): one TextView with the tab's icon and title.
 */
public final class CustomTabLayoutBinding {
    public final TextView root;

    public CustomTabLayoutBinding(TextView root) {
        this.root = root;
    }

    public static CustomTabLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the view gets no layout params until something attaches it. A root that
        // is not a TextView throws ClassCastException.
        return new CustomTabLayoutBinding((TextView) inflater.inflate(R.layout.custom_tab_layout, null, false));
    }
}
