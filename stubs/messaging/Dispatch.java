// Stand-in for the firebase-inappmessaging lambda that tells one click listener of a click (FIAM is
// not served), under the invented name a FIAM branch of app.events.StyleClickHandler uses.
package messaging;

import inapp.Notice;
import inapp.Payload;

public final class Dispatch implements Runnable {
    public Dispatch(Listeners.Action action, Notice event, Payload payload, int kind) {
    }

    @Override
    public void run() {
    }
}
