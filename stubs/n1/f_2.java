// Stand-in for media3-common's util.Consumer (not served), under its shrunk name: d is accept,
// which a media3 branch of app/dispatch/HttpUploadTask implements.
package n1;

public interface f_2<T> {
    void d(T value);
}
