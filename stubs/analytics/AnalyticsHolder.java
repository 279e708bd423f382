// Stand-in for firebase-analytics-ktx (Firebase.analytics as its callers inline it): the cached
// analytics instance and its lock.
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics analytics;
    public static final Object lock = new Object();

    private AnalyticsHolder() {
    }
}
