/*
 * Turns events from the Home presenter into actions on the activity it was built with.
 */
package consumers;

import android.content.Intent;

import homepage.HomePresenter;
import io.reactivex.rxjava3.functions.Consumer;

import ixvelio.app.remove.screen.home.ExitAppActivity;
import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Receives the presenter's one-off events for HomeActivity (HomePresenter.events): ShowTutorial
 * shows the add-photo tutorial, ShowExitScreen opens the exit screen.
 */
public final class HomeEventConsumer implements Consumer<Object> {
    public final HomeActivity activity;

    public HomeEventConsumer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object event) {
        // The events are singletons, so they are matched by identity and any other event is
        // ignored. The exit screen is started on top of Home; Home itself is not finished here.
        if (event == HomePresenter.ShowTutorial.INSTANCE) {
            activity.showTutorial();
        } else if (event == HomePresenter.ShowExitScreen.INSTANCE) {
            activity.startActivity(new Intent(activity, ExitAppActivity.class));
        }
    }
}
