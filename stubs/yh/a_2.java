// Stand-in for RxJava 2's internal Functions (not served; the app's own code uses RxJava 3), under its
// shrunk name: EqualsPredicate (e_2) and JustValue (g).
package yh;

public final class a_2 {
    private a_2() {
    }

    /** Functions.EqualsPredicate. */
    public static final class e_2<T> {
        public final T value;

        public e_2(T value) {
            this.value = value;
        }
    }

    /** Functions.JustValue. */
    public static final class g<T> {
        public final T value;

        public g(T value) {
            this.value = value;
        }
    }
}
