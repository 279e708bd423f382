// Stand-in for RxJava 2's ObservableAnySingle (not served; the app's own code uses RxJava 3), under
// its shrunk name.
package ei;

public class c_2<T> {
    public final rh.l_2<T> source;
    public final Object predicate;

    public c_2(rh.l_2<T> source, Object predicate) {
        this.source = source;
        this.predicate = predicate;
    }
}
