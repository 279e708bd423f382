// Stand-in for media3-exoplayer's PlaybackInfo (not served), under its shrunk name: n is its
// playbackParameters, which a media3 branch of app/dispatch/ModelCallback hands to the listener.
package q1;

public final class n1_2 {
    public Object n;
}
