package analytics;

/**
 * Analytics dependency of TrackingViewModel (a Koin key); nothing calls it yet.
 */
public final class AnalyticsTracker {
}
