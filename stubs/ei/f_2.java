// Stand-in for RxJava 2's ObservableFlatMap (not served; the app's own code uses RxJava 3), under its
// shrunk name.
package ei;

public class f_2<T, U> extends rh.l_2<U> {
    public final rh.l_2<T> source;
    public final wh.c_2 mapper;
    public final boolean delayErrors;
    public final int maxConcurrency;
    public final int bufferSize;

    public f_2(rh.l_2<T> source, wh.c_2 mapper, boolean delayErrors, int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
    }
}
