// Stand-in for Firebase Crashlytics' common Utils (not served), under its shrunk name: its
// task-continuation executor (a), which is not created here.
package ce;

import java.util.concurrent.ExecutorService;

public final class k0_2 {
    public static ExecutorService a;

    private k0_2() {
    }
}
