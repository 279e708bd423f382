// Stand-in for firebase-encoders' EncodingException (not served), under its shrunk name, which a
// datatransport branch of app/dispatch/HttpUploadTask catches.
package ne;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
