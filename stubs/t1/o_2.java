// Stand-in for media3-exoplayer's DrmSessionEventListener (not served), under its shrunk name:
// a_2.e is drmSessionManagerError, which a media3 branch of app/dispatch/HttpUploadTask calls.
package t1;

public interface o_2 {
    interface a_2 {
        void e(Exception error);
    }
}
