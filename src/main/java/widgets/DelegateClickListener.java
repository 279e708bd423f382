/*
 * Dispatches a click by kind; only kind 5 has a handler, and any other kind makes the click do
 * nothing.
 */
package widgets;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 5: HomeActivity's Enhance button, handled like the enhance_image tool.
 */
public final class DelegateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DelegateClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                // target must be a HomeActivity for this kind; any other type fails the cast.
                HomeActivity activity = (HomeActivity) target;
                activity.handleHomeAction("enhance_image");
                break;
            }
        }
    }
}
