// Stand-in for datatransport-runtime's Logging (not served), under its shrunk name: d, a and c are
// its log calls, which a datatransport branch of app/dispatch/HttpUploadTask makes.
package g9;

/**
 * Logs nothing, unlike datatransport-runtime's Logging, which writes to Android's log.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, String message, Object arg) {
    }

    public static void c(String tag) {
    }

    public static void d(String tag, String message, Object arg) {
    }
}
