// Stand-in for firebase-encoders-json's JSON data encoder (not served), under its shrunk name: a is
// encode(object, writer), which a datatransport branch of app/dispatch/HttpUploadTask calls.
package pe;

import java.io.IOException;
import java.io.Writer;

public interface d_2 extends ne.a_2 {
    void a(Object value, Writer writer) throws IOException;
}
