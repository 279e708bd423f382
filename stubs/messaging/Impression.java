// Stand-in for the firebase-inappmessaging lambda that logs a click once the install id is known (FIAM
// is not served), under the invented name a FIAM branch of app.events.StyleClickHandler uses.
package messaging;

import inapp.Notice;
import io.reactivex.rxjava3.functions.Consumer;

public final class Impression implements Consumer<String> {
    public Impression(Runner runner, Notice event) {
    }

    @Override
    public void accept(String id) {
    }
}
