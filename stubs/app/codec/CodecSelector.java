// Stand-in for media3's MediaCodecUtil (media3 is not served), under the invented name a media3 branch
// of app.dispatch.ActivityResultCallback uses: Scorer is MediaCodecUtil.ScoreProvider and
// QueryException is DecoderQueryException.
package app.codec;

public final class CodecSelector {
    private CodecSelector() {
    }

    public interface Scorer {
        int score(Object item);
    }

    public static final class QueryException extends Exception {
    }
}
