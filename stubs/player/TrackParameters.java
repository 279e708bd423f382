// Stand-in for media3-common's TrackSelectionParameters and its Builder (not served), under the
// invented name a media3 branch of app/handlers/MixedClickListener uses.
package player;

public abstract class TrackParameters {
    public abstract Builder buildUpon();

    public abstract static class Builder {
        public abstract Builder clearOverridesOfType(int trackType);

        public abstract Builder setIgnoredTextSelectionFlags(int flags);

        public abstract TrackParameters build();
    }
}
