// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// the doOnError logger, used through its single instance (A).
package e0;

public abstract class b_2 {
    public static b_2 A;
}
