// Stand-in for RxJava 2's Maybe (not served; the app's own code uses RxJava 3), under its shrunk name.
package rh;

public abstract class h_2<T> {
}
