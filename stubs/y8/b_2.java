// Stand-in for Google datatransport's Encoding (not served), under its shrunk name.
package y8;

public abstract class b_2 {
}
