// Stand-in for RxJava 2's ScalarCallable (not served; the app's own code uses RxJava 3), under its
// shrunk name.
package zh;

import java.util.concurrent.Callable;

public interface h_2<T> extends Callable<T> {
    @Override
    T call();
}
