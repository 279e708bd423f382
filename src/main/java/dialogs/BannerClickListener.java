/*
 * Routes a click to the activity it was built with, using the kind fixed at construction.
 */
package dialogs;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 1: HomeActivity's enhance banner (layout_banner_enhance), which starts the enhance feature
 * (action 2) after the storage-permission check.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BannerClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 1 is handled; other kinds ignore the click. The cast happens at click time, so
        // a target that is not a HomeActivity throws ClassCastException then.
        switch (this.kind) {
            case 1: {
                HomeActivity activity = (HomeActivity) target;
                activity.launchFeatureWithPermission(2);
                break;
            }
        }
    }
}
