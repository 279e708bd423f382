// Stand-in for media3's ListenerSet (androidx.media3.common.util; media3 is not served), under the
// name its callers use: Listener is ListenerSet.Event, the call that hands one player event to one
// listener.
package util;

/**
 * Holds only the Listener type, with a plain Object argument; media3's ListenerSet also adds,
 * removes, queues and flushes events for its listeners, and its Event is generic.
 */
public final class EventQueue {
    private EventQueue() {
    }

    public interface Listener {
        void accept(Object listener);
    }
}
