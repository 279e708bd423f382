/*
 * Holds Home and forwards to the static showExitAdOrFinish, so both back-press dialogs share one
 * exit path. It returns Kotlin's Unit to fit Function0.
 */
package homepage;

import ixvelio.app.remove.screen.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Exit button of the rating dialog opened by HomeActivity.onBackPressed: leaves the app through
 * HomeActivity.showExitAdOrFinish, like the exit dialog.
 */
public final class RatingExitCallback implements Function0<Unit> {
    public final HomeActivity activity;

    public RatingExitCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        HomeActivity.showExitAdOrFinish(activity);
        return Unit.INSTANCE;
    }
}
