// Stand-in for media3-ui's PlayerControlView (not served), under the shrunk names that the media3
// branches of app/handlers' merged click listeners use: the player (r0), the settings popup (M0),
// its adapters (K0, L0, Q0) and the nested adapters/holders those branches cast to.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import l1.q0_2;

public abstract class c_2 extends FrameLayout {
    /** The attached player, null while none is set. */
    public q0_2 r0;
    /** The settings list adapter; e holds the sub-texts shown under each row. */
    public h_2 K0;
    /** The playback-speed adapter. */
    public RecyclerView.Adapter<?> L0;
    /** The audio-track adapter. */
    public RecyclerView.Adapter<?> Q0;
    /** The settings popup. */
    public PopupWindow M0;

    public c_2(Context context) {
        super(context);
    }

    /** Shows the settings popup with the given adapter. */
    public abstract void f(RecyclerView.Adapter<?> adapter);

    /** A control's click handler in its static form; media3 is not served, so there is nothing to act on. */
    public static void a(c_2 view, View clicked) {
    }

    /** The audio-track adapter. */
    public abstract static class b_2 {
        public c_2 this$0$;
    }

    /** A row of the settings list. */
    public abstract static class g {
        public c_2 this$0;

        /** The row's adapter position. */
        public abstract int f();
    }

    /** The settings list adapter. */
    public abstract static class h_2 {
        public String[] e;
    }

    /** The text-track adapter. */
    public abstract static class j_2 {
        public c_2 this$0$;
    }
}
