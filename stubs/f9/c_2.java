// Stand-in for Google datatransport's LogEventDropped (not served), under its shrunk name: only its
// Reason enum (a_2) with the value the callers use.
package f9;

public abstract class c_2 {
    /** LogEventDropped.Reason. */
    public enum a_2 {
        MAX_RETRIES_REACHED
    }
}
