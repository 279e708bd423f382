// Stand-in for datatransport-runtime's ClientHealthMetricsStore (not served), under its shrunk
// name: d is loadClientMetrics, which a branch of app/dispatch/HttpUploadTask calls.
package j9;

public interface c_2 {
    Object d();
}
