// Stand-in for RxJava 2's SingleDoOnError (not served; the app's own code uses RxJava 3), under its shrunk name.
package fi;

public class a_2<T> {
    public final Object source;
    public final Object function;

    public a_2(Object source, Object function) {
        this.source = source;
        this.function = function;
    }
}
