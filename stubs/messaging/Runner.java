// Stand-in for firebase-inappmessaging's MetricsLoggerClient (FIAM is not served), under the invented
// name a FIAM branch of app.events.StyleClickHandler uses: the installations client whose id the
// click is logged with, the click log and the developer listeners (registry).
package messaging;

import inapp.Notice;
import io.reactivex.rxjava3.core.Single;

public final class Runner {
    public Client client;
    public Listeners registry;

    public void logEvent(Notice event, String name, boolean clicked) {
    }

    /** FirebaseInstallationsApi: getId() gives this install's id. */
    public interface Client {
        Single<String> getId();
    }
}
