/*
 * Kotlin one-argument function that fills an Epoxy controller with one service view model per item
 * in the list. Each model is wired to a click handler bound to the save dialog.
 */
package app.ui;

import java.util.List;

import com.airbnb.epoxy.EpoxyController;

import app.events.ViewClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import model.ServiceItem;
import views.ServiceViewModel;

public final class ServiceListBuilder extends Lambda implements Function1 {
    public final List<ServiceItem> services;
    public final SaveFinishDialog dialog;

    public ServiceListBuilder(List<ServiceItem> list, SaveFinishDialog saveFinishDialog) {
        super(1);
        this.services = list;
        this.dialog = saveFinishDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        EpoxyController controller = (EpoxyController) receiver;
        int size = this.services.size();
        // The span count is 2 when there are fewer than two services and 1 otherwise: one item
        // gives 2, three items give 1.
        int spanCount = 2;
        if (size >= 2) {
            spanCount = 1;
        }
        for (ServiceItem serviceItem : this.services) {
            ServiceViewModel serviceViewModel = new ServiceViewModel();
            // Epoxy needs a distinct id for each model, so items that share an id would clash.
            serviceViewModel.id("ServiceView", serviceItem.id);
            serviceViewModel.y();
            serviceViewModel.service = serviceItem;
            serviceViewModel.y();
            serviceViewModel.spanCount = spanCount;
            ViewClickHandler clickHandler = new ViewClickHandler(this.dialog, 2);
            serviceViewModel.y();
            serviceViewModel.clickListener = new com.airbnb.epoxy.o0_2<>(clickHandler);
            serviceViewModel.addTo(controller);
        }
        // Returned because the function's Kotlin type ends in Unit.
        return Unit.INSTANCE;
    }
}
