package app.erase

import android.content.Context
import app.network.RestServerInterface
import app.removebg.AnimeRepository
import app.removebg.BitmapHandler
import ixvelio.app.remove.repository.SubscriptionRepository
import processing.ImageProcessor

/**
 * View model of the erase (brush) editor, registered in FeatureModules; no screen uses it yet.
 */
class EraseViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
    val animeRepository: AnimeRepository
) : ImageProcessor(bitmapHandler, subscriptionRepository, context, call)
