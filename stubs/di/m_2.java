// Stand-in for RxJava 2's MaybeJust (not served; the app's own code uses RxJava 3), under its shrunk
// name.
package di;

public class m_2<T> extends rh.h_2<T> {
    public final T value;

    public m_2(T value) {
        this.value = value;
    }
}
