// Stand-in for RxJava 2's io.reactivex.functions.Function (RxJava 2 is not served; the app's own code
// uses RxJava 3), under its shrunk name.
package wh;

public interface c_2<T, R> {
    R apply(T t) throws Exception;
}
