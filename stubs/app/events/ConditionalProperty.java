// Stand-in for media3's AnalyticsListener (androidx.media3.exoplayer.analytics; media3 is not
// served), under the name its callers in app.events use: Target is AnalyticsListener.EventTime and
// clearTarget and assignSlotDefault are the listener callbacks those callers forward one event to.
package app.events;

import media.Lens;

public interface ConditionalProperty {
    interface Target {
    }

    void clearTarget(Target target);

    void assignSlotDefault(Target target, Lens lens);
}
