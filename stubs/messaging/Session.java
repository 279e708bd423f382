// Stand-in for firebase-inappmessaging's DisplayCallbacksImpl (FIAM is not served; Firebase needs the
// project's configuration), under the invented name a FIAM branch of app.events.StyleClickHandler
// uses: the metrics logger (runner) and the shown message (event).
package messaging;

import inapp.Notice;

public final class Session {
    public Runner runner;
    public Notice event;
}
