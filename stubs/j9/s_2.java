// Stand-in for Google datatransport's SQLiteEventStore (not served), under its shrunk name: its
// encoding field F, recordLogEventDropped (g), resetClientMetrics (a) and its Function interface (b_2).
package j9;

public abstract class s_2 {
    /** The store's protobuf encoding. */
    public static y8.b_2 F;

    public abstract void g(long eventsDroppedCount, f9.c_2.a_2 reason, String logSource);

    public abstract void a();

    /** SQLiteEventStore.Function. */
    public interface b_2<T, U> {
        U apply(T input);
    }
}
