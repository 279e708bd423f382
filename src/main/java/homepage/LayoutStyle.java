/*
 * Epoxy asks this callback for the card's width in grid columns and gets back the fixed spanSize.
 * For example, LayoutStyle(2) makes a card two columns wide in any grid.
 */
package homepage;

import com.airbnb.epoxy.EpoxyModel;

/**
 * Gives a Home card a fixed number of grid spans, whatever the grid's span count and the card's
 * position.
 */
public final class LayoutStyle implements EpoxyModel.SpanSizeOverrideCallback {
    public final int spanSize;

    public LayoutStyle(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return spanSize;
    }
}
