// Stand-in for datatransport-cct's AutoValue_LogResponse (not served), under its shrunk name: a is
// nextRequestWaitMillis, which a datatransport branch of app/dispatch/HttpUploadTask reads.
package a9;

public final class m_2 extends s_2 {
    public final long a;

    public m_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
