// Stand-in for RxJava 2's ObservableMap (not served; the app's own code uses RxJava 3), under its
// shrunk name.
package ei;

public class k_2<T, U> extends rh.l_2<U> {
    public final rh.l_2<T> source;
    public final wh.c_2 mapper;

    public k_2(rh.l_2<T> source, wh.c_2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }
}
