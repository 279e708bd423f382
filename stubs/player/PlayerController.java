// Stand-in for media3-common's Player (not served), under the invented name a media3 branch of
// app/handlers/MixedClickListener uses: get/setTrackSelectionParameters.
package player;

public interface PlayerController {
    TrackParameters getTrackParameters();

    void setTrackParameters(TrackParameters parameters);
}
