// Stand-in for an argument type of a media3 AnalyticsListener callback (media3 is not served), under
// the invented name a media3 branch of app.events.StyleClickHandler uses.
package media;

public interface Lens {
}
