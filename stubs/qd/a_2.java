// Stand-in for Firebase Analytics (firebase-analytics-ktx under its shrunk name): the cached
// analytics instance (a) and its lock (b) that the callers fill in themselves.
package qd;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class a_2 {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();

    private a_2() {
    }
}
