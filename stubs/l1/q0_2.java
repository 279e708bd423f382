// Stand-in for media3-common's Player (not served), under its shrunk name: P() reads and p() sets
// the track selection parameters; d_2 is Player.Listener. It is also the invented-name
// player.PlayerController, which other branches read the same field as.
package l1;

import player.PlayerController;

public interface q0_2 extends PlayerController {
    j1_2 P();

    void p(j1_2 parameters);

    /** Player.Listener. */
    interface d_2 {
        void q(h0_2 event);

        /** onPlaybackParametersChanged. */
        default void Y(Object playbackParameters) {
        }

        /** onCues. */
        default void z(java.util.List<?> cues) {
        }
    }
}
