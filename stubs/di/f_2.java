// Stand-in for RxJava 2's MaybeFilterSingle (not served; the app's own code uses RxJava 3), under its
// shrunk name.
package di;

public class f_2<T> extends rh.h_2<T> {
    public final Object source;
    public final Object predicate;

    public f_2(Object source, Object predicate) {
        this.source = source;
        this.predicate = predicate;
    }
}
