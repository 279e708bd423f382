// Stand-in for RxJava 2's MaybeCreate (not served; the app's own code uses RxJava 3), under its shrunk
// name: only its Emitter (a_2: onError = b, onComplete = a).
package di;

public abstract class c_2 {
    /** MaybeCreate.Emitter. */
    public abstract static class a_2<T> implements rh.i<T> {
        public abstract void b(Throwable error);

        public abstract void a();
    }
}
