// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// the "not yet impressed" predicate, used through its single instance (G).
package l1;

public abstract class t0_2 {
    public static t0_2 G;
}
