// Stand-in for media3's CueGroup (media3 is not served), under the invented name a media3 branch of
// app.dispatch.ActivityResultCallback uses.
package app.subtitles;

public final class CueSet {
}
