// Stand-in for androidx.viewbinding (ViewBindings under its shrunk name): d(rootView, id) is
// ViewBindings.findChildViewById, as the shrunk callers name it.
package ak;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class r {
    private r() {
    }

    public static <T extends View> T d(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
