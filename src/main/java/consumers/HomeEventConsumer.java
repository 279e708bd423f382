package consumers;

import io.reactivex.rxjava3.functions.Consumer;

import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Receives the presenter's one-off events for HomeActivity (HomePresenter.events). The presenter
 * defines no event type that Home has to act on, so each event is taken without effect.
 */
public final class HomeEventConsumer implements Consumer<Object> {
    public final HomeActivity activity;

    public HomeEventConsumer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object event) {
    }
}
