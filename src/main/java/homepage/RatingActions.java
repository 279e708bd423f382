/*
 * Stateless, so one INSTANCE serves every dialog. invoke reaches the preferences through the
 * application instance rather than an activity.
 */
package homepage;

import android.content.Context;

import ixvelio.app.remove.IxveLioApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Rate action of the rating dialog opened by HomeActivity.onBackPressed: records in the
 * snap_edit preferences that the user submitted a rating, the flag onBackPressed reads.
 */
public final class RatingActions implements Function0<Unit> {
    public static final RatingActions INSTANCE = new RatingActions();

    private RatingActions() {
    }

    @Override
    public Unit invoke() {
        // apply updates memory at once and writes to disk in the background, so later reads of
        // submitted_rating already see true.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putBoolean("submitted_rating", true).apply();
        return Unit.INSTANCE;
    }
}
