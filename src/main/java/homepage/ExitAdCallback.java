/*
 * Holds Home and forwards the click to the static HomeActivity.showExitAdOrFinish. It returns
 * Kotlin's Unit to fit Function0.
 */
package homepage;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Exit button of the exit dialog opened by HomeActivity.onBackPressed: leaves the app through
 * HomeActivity.showExitAdOrFinish.
 */
public final class ExitAdCallback implements Function0<Unit> {
    public final HomeActivity activity;

    public ExitAdCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        HomeActivity.showExitAdOrFinish(activity);
        return Unit.INSTANCE;
    }
}
