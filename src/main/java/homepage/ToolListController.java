/*
 * Adds one service model to the Epoxy controller for each tool, in list order, through
 * HomeActivity.addServiceModel, passing the tool's index and a span size worked out here. Every
 * element of tools must be a ServiceItem, because each one is cast to it.
 */
package homepage;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.ServiceItem;

/**
 * Builds the models of the tools sheet's grid (rvServicesBottomSheet, 6 spans). Tools fill rows of
 * three (2 spans each); when the count is not a multiple of three, the first row holds the rest:
 * one tool over the full width or two tools of 3 spans.
 */
public final class ToolListController implements Function1<EpoxyController, Unit> {
    public static final int SPAN_COUNT = 6;

    public final List<?> tools;
    public final HomeActivity activity;

    public ToolListController(List<?> tools, HomeActivity activity) {
        this.tools = tools;
        this.activity = activity;
    }

    @Override
    public Unit invoke(EpoxyController controller) {
        int firstRow = tools.size() % 3;
        for (int i = 0; i < tools.size(); i++) {
            // The division by firstRow only runs when i < firstRow, so it never divides by zero.
            // With 5 tools, firstRow is 2: tools 0 and 1 get 3 spans and tools 2 to 4 get 2 each.
            // An empty list adds nothing.
            int spanSize = i < firstRow ? SPAN_COUNT / firstRow : SPAN_COUNT / 3;
            HomeActivity.addServiceModel(activity, controller, (ServiceItem) tools.get(i), spanSize, i);
        }
        return Unit.INSTANCE;
    }
}
