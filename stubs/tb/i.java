// Stand-in for play-services-tasks' Task (not served), under its shrunk name: isSuccessful = r,
// getResult = n, getException = m.
package tb;

public abstract class i<TResult> {
    public abstract boolean r();

    public abstract TResult n();

    public abstract Exception m();
}
