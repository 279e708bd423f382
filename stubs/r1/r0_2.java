// Stand-in for one of Firebase In-App Messaging's merged lambdas (not served), under its shrunk name:
// map(ignored -> content), which maps any value to the captured content.
package r1;

public final class r0_2 implements wh.c_2<Object, Object> {
    public final Object content;

    public r0_2(Object content) {
        this.content = content;
    }

    @Override
    public Object apply(Object ignored) {
        return content;
    }
}
