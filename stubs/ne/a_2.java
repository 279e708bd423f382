// Stand-in for firebase-encoders' DataEncoder (not served), under its shrunk name; the type of
// the encoder in datatransport's CctTransportBackend (z8.b_2).
package ne;

public interface a_2 {
}
