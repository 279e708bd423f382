// Stand-in for RxJava 2's ObjectHelper (not served; the app's own code uses RxJava 3), under its
// shrunk name: verifyPositive = g.
package xf;

public final class b_2 {
    private b_2() {
    }

    public static int g(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
