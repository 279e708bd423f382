// Stand-in for RxJava 2's FuseToObservable (not served; the app's own code uses RxJava 3), under its
// shrunk name: fuseToObservable = a.
package zh;

public interface d_2<T> {
    rh.l_2<T> a();
}
