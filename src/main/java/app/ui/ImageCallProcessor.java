/*
 * Builds an ImageProcessor from a bitmap handler, a subscription repository, a context and a REST
 * interface, then calls setup() once the superclass constructor has stored them.
 */
package app.ui;

import android.content.Context;

import app.network.RestServerInterface;
import app.removebg.BitmapHandler;
import processing.ImageProcessor;
import ixvelio.app.remove.repository.SubscriptionRepository;

public final class ImageCallProcessor extends ImageProcessor {
    public ImageCallProcessor(BitmapHandler bitmapHandler, SubscriptionRepository subscriptionRepository, Context context, RestServerInterface call) {
        super(bitmapHandler, subscriptionRepository, context, call);
        setup();
    }
}
