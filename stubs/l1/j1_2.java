// Stand-in for media3-common's TrackSelectionParameters (not served), under its shrunk name: b() is
// buildUpon(); the builder's b(type) is clearOverridesOfType, h(type, disabled) setTrackTypeDisabled,
// a() build.
package l1;

public abstract class j1_2 {
    public abstract Builder b();

    public abstract static class Builder {
        public abstract Builder b(int trackType);

        public abstract Builder h(int trackType, boolean disabled);

        public abstract j1_2 a();
    }
}
