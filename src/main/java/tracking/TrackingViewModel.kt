package tracking

import analytics.AnalyticsTracker
import android.content.Context
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import ixvelio.app.remove.repository.SubscriptionRepository
import processing.ImageProcessor

/**
 * View model registered in FeatureModules; no screen uses it yet.
 */
class TrackingViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
    val analyticsTracker: AnalyticsTracker
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call)
