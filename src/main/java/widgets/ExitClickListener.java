package widgets;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Click listener that runs the handler selected by {@code kind} on the captured {@code target}.
 * Kind 3: HomeActivity's Restyle button, handled like the restyle tool.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExitClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                HomeActivity activity = (HomeActivity) target;
                activity.handleHomeAction("restyle");
                break;
            }
        }
    }
}
