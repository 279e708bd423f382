// Stand-in for media3's Format (media3 is not served), under the invented name a media3 branch of
// app.dispatch.ActivityResultCallback uses.
package app.player;

public final class TrackFormat {
}
