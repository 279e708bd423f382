// Stand-in for media3-exoplayer's AnalyticsListener (not served), under its shrunk name: c0 is the
// one-EventTime callback (a_2, EventTime) that a media3 branch of app/dispatch/ModelCallback calls.
package r1;

public interface b_2 {
    /**
     * Abstract here, though media3 gives every AnalyticsListener callback an empty default body.
     */
    void c0(a_2 eventTime);

    /** AnalyticsListener.EventTime. */
    final class a_2 {
    }
}
