// Stand-in for RxJava 2's MaybeMap (not served; the app's own code uses RxJava 3), under its shrunk
// name.
package di;

public class n_2<T, R> extends rh.h_2<R> {
    public final rh.h_2<T> source;
    public final wh.c_2 mapper;

    public n_2(rh.h_2<T> source, wh.c_2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }
}
