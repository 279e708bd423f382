// Stand-in for RxJava 2's SingleDoOnSuccess (not served; the app's own code uses RxJava 3), under its shrunk name.
package fi;

public class b_2<T> {
    public final Object source;
    public final Object function;

    public b_2(Object source, Object function) {
        this.source = source;
        this.function = function;
    }
}
