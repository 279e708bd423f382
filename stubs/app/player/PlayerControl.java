// Stand-in for media3's Player (media3 is not served), under the invented name a media3 branch of
// app.dispatch.ActivityResultCallback uses: Listener.onCues is Player.Listener.onCues(CueGroup).
package app.player;

import app.subtitles.CueSet;

public final class PlayerControl {
    private PlayerControl() {
    }

    public interface Listener {
        void onCues(CueSet cues);
    }
}
