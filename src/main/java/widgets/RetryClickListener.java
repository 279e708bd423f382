/*
 * Dispatches a click by kind; kind 3 starts PremiumPlanActivity from the target, and other kinds
 * do nothing.
 */
package widgets;

import android.content.Intent;
import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 3: HomeActivity's unlock-Pro banner, which opens the premium plans with the source
 * "home_unlock_pro_banner".
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RetryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                // target must be a HomeActivity here; any other type fails the cast.
                HomeActivity activity = (HomeActivity) target;
                Intent intent = new Intent(activity, PremiumPlanActivity.class);
                intent.putExtra("source", "home_unlock_pro_banner");
                // The activity is started from the captured HomeActivity, so the plans screen
                // opens on top of it in the same task.
                activity.startActivity(intent);
                break;
            }
        }
    }
}
