// Stand-in for firebase-inappmessaging's DeveloperListenerManager (FIAM is not served), under the
// invented name a FIAM branch of app.events.StyleClickHandler uses: the registered click listeners
// (actions) and the executor they are told on.
package messaging;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Listeners {
    public static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public final Map<Object, Action> actions = new LinkedHashMap<>();

    /** FirebaseInAppMessagingClickListener. */
    public interface Action {
    }
}
