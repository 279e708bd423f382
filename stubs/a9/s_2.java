// Stand-in for datatransport-cct's LogResponse (not served), under its shrunk name: a is
// fromJson(reader), which a datatransport branch of app/dispatch/HttpUploadTask calls.
package a9;

import java.io.IOException;
import java.io.Reader;

public abstract class s_2 {
    public static s_2 a(Reader reader) throws IOException {
        // Always throws here, whereas datatransport's LogResponse.fromJson parses the reader's
        // JSON.
        throw new IOException("datatransport is not part of this build");
    }
}
