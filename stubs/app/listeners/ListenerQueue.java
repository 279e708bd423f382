// Stand-in for media3's ListenerSet (media3 is not served), under the invented name a media3 branch of
// app.dispatch.ActivityResultCallback uses: Event hands one player event to one listener.
package app.listeners;

public final class ListenerQueue {
    private ListenerQueue() {
    }

    public interface Event {
        void invoke(Object listener);
    }
}
