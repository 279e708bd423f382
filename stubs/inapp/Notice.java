// Stand-in for firebase-inappmessaging's InAppMessage (FIAM is not served; Firebase needs the
// project's configuration), under the invented name a FIAM branch of app.events.StyleClickHandler
// uses: settings.disabled is whether the message's data collection is off.
package inapp;

public final class Notice {
    public final Settings settings = new Settings();

    public static final class Settings {
        public boolean disabled;
    }
}
