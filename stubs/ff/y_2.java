// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// the impression-status logger, built as (target, kind).
package ff;

public final class y_2 {
    public final Object target;
    public final int kind;

    public y_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
