// Stand-in for RxJava 2's MaybeToObservable (not served; the app's own code uses RxJava 3), under its
// shrunk name.
package di;

public class v_2<T> extends rh.l_2<T> {
    public final rh.h_2<T> source;

    public v_2(rh.h_2<T> source) {
        this.source = source;
    }
}
