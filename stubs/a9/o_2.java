// Stand-in for datatransport-cct's BatchedLogRequest (not served), under its shrunk name: the body
// a datatransport branch of app/dispatch/HttpUploadTask sends.
package a9;

public abstract class o_2 {
}
