package subscription

import android.content.Context
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import ixvelio.app.remove.repository.SubscriptionRepository
import processing.ImageProcessor

/**
 * View model registered in FeatureModules; no screen uses it yet.
 */
class SubscriptionViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call)
