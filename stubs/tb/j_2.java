// Stand-in for play-services-tasks' TaskCompletionSource (not served), under its shrunk name:
// setResult = b, setException = a.
package tb;

public abstract class j_2<TResult> {
    public abstract void b(TResult result);

    public abstract void a(Exception exception);
}
