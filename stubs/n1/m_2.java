// Stand-in for media3-common's ListenerSet (not served), under its shrunk name: only its Event
// interface (a_2, invoke = b), which app/dispatch's merged lambdas implement.
package n1;

public final class m_2 {
    private m_2() {
    }

    /** ListenerSet.Event. */
    public interface a_2<T> {
        void b(T listener);
    }
}
