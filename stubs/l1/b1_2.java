// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// Observable::fromIterable, used through its single instance (C).
package l1;

public abstract class b1_2 implements wh.c_2<Object, Object> {
    public static b1_2 C;
}
