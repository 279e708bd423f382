// Stand-in for datatransport-cct's CctTransportBackend (not served), under its shrunk name: the
// members a datatransport branch of app/dispatch/HttpUploadTask reads (a is its data encoder, g_3
// its read timeout; a_2 is HttpRequest with url, body and api key, b_3 is HttpResponse).
package z8;

import java.net.URL;

/**
 * Holds fields only; CctTransportBackend also encodes batches and sends them over HTTP, which this
 * stub cannot.
 */
public final class b_2 {
    public ne.a_2 a;
    public int g_3;

    public static final class a_2 {
        public URL a;
        public a9.o_2 b;
        public String c;
    }

    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.a = code;
            this.b = redirectUrl;
            this.c = nextRequestWaitMillis;
        }
    }
}
