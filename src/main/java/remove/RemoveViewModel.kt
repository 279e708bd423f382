package remove

import android.content.Context
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import ixvelio.app.remove.repository.SubscriptionRepository
import processing.ImageProcessor
import removebg.RemoveBackgroundService

/**
 * View model registered in FeatureModules; no first-commit screen uses it yet.
 */
class RemoveViewModel(
    val removeBackgroundService: RemoveBackgroundService,
    subscriptionRepository: SubscriptionRepository,
    bitmapHandler: BitmapHandler,
    context: Context,
    call: RestServerInterface
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call)
