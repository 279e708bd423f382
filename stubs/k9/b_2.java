// Stand-in for Google datatransport's SynchronizationGuard (not served), under its shrunk name: only
// its CriticalSection (a_2, execute = m).
package k9;

public interface b_2 {
    /** SynchronizationGuard.CriticalSection. */
    interface a_2<T> {
        T m();
    }
}
