// Stand-in for RxJava 2's MaybeEmitter (not served; the app's own code uses RxJava 3), under its
// shrunk name.
package rh;

public interface i<T> {
}
