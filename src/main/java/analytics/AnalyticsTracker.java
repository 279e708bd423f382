package analytics;

/**
 * Analytics dependency of TrackingViewModel (a Koin key); no first-commit code calls it yet.
 */
public final class AnalyticsTracker {
}
