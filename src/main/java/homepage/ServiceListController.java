/*
 * Epoxy's model-building lambda written as a class. invoke walks services in order and asks Home
 * to add one model per entry, passing span 1 and the entry's index as its position.
 */
package homepage;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.ServiceItem;

/**
 * Builds the models of Home's services grid (rvServices): one card per service, one span each, as
 * the grid has one column per service.
 */
public final class ServiceListController implements Function1<EpoxyController, Unit> {
    public final List<?> services;
    public final HomeActivity activity;

    public ServiceListController(List<?> services, HomeActivity activity) {
        this.services = services;
        this.activity = activity;
    }

    @Override
    public Unit invoke(EpoxyController controller) {
        for (int i = 0; i < services.size(); i++) {
            // Each element is cast to ServiceItem, so a list holding any other type throws here.
            // The index becomes the model's position, so the third service gets 2.
            HomeActivity.addServiceModel(activity, controller, (ServiceItem) services.get(i), 1, i);
        }
        return Unit.INSTANCE;
    }
}
