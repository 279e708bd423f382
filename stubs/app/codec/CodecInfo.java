// Stand-in for media3's MediaCodecInfo (media3 is not served), under the invented name a media3 branch
// of app.dispatch.ActivityResultCallback uses: supportsFormat is isFormatSupported.
package app.codec;

import app.player.TrackFormat;

public interface CodecInfo {
    boolean supportsFormat(TrackFormat format) throws CodecSelector.QueryException;
}
