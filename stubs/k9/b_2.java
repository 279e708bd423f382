// Stand-in for datatransport-runtime's SynchronizationGuard (not served), under its shrunk name:
// only its CriticalSection (a_2, execute = m), which a branch of app/dispatch/HttpUploadTask
// implements.
package k9;

public interface b_2 {
    interface a_2<T> {
        T m();
    }
}
