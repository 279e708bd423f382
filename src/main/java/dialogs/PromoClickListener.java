/*
 * Routes a click to the activity it was built with, using the kind fixed at construction; target
 * is cast only when a click arrives.
 */
package dialogs;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 2: HomeActivity's second banner (layout_banner_restyle, shown for the remove_background
 * banner key), which starts the remove-background feature (action 5) after the storage-permission
 * check.
 */
public final class PromoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PromoClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 2 is handled; any other kind ignores the click. A target that is not a
        // HomeActivity throws ClassCastException on the click.
        switch (this.kind) {
            case 2: {
                HomeActivity activity = (HomeActivity) target;
                activity.launchFeatureWithPermission(5);
                break;
            }
        }
    }
}
