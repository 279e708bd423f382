// Stand-in for firebase-analytics-ktx (Firebase.analytics as its callers inline it): the cached
// analytics instance, under the two names the callers read, and its lock (lock or LOCK).
package analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics analytics;
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;

    private AnalyticsHolder() {
    }

    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        return FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext);
    }
}
