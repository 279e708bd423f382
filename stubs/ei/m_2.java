// Stand-in for RxJava 2's ObservableScalarXMap.ScalarXMapObservable (not served; the app's own code
// uses RxJava 3), under its shrunk name.
package ei;

public class m_2<T, R> extends rh.l_2<R> {
    public final T value;
    public final wh.c_2 mapper;

    public m_2(T value, wh.c_2 mapper) {
        this.value = value;
        this.mapper = mapper;
    }
}
