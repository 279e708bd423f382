// Stand-in for RxJava 2's ObservableEmpty (not served; the app's own code uses RxJava 3), under its
// shrunk name: its single instance (A).
package ei;

public final class d_2 extends rh.l_2<Object> {
    public static final d_2 A = new d_2();

    private d_2() {
    }
}
