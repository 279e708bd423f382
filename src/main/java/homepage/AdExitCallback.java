/*
 * The presenter is told first and finish is called after it. The Unit return satisfies Kotlin's
 * Function0 from Java.
 */
package homepage;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs after the exit interstitial of HomeActivity.showExitAdOrFinish closes: tells the presenter
 * that the user leaves, then finishes Home.
 */
public final class AdExitCallback implements Function0<Unit> {
    public final HomeActivity activity;

    public AdExitCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.getPresenter().onExitApp();
        activity.finish();
        return Unit.INSTANCE;
    }
}
