// Stand-in for RxJava 2's SingleJust (not served; the app's own code uses RxJava 3), under its shrunk
// name.
package fi;

public class c_2<T> {
    public final T value;

    public c_2(T value) {
        this.value = value;
    }
}
