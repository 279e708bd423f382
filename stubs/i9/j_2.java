// Stand-in for Google datatransport's Uploader (not served), under its shrunk name: only its client
// health metrics store (i; resetClientMetrics = a).
package i9;

public abstract class j_2 {
    public j9.s_2 i;
}
