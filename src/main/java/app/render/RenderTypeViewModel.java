/*
 * View model for the render-type sheet, extending ImageProcessor with its four dependencies and
 * holding an AnimeRepository. setRenderType replaces the repository's options with a copy built
 * from the current options and the chosen type.
 */
package app.render;

import android.content.Context;

import app.network.RestServerInterface;

import app.removebg.AnimeRepository;
import app.removebg.BitmapHandler;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import models.AnimeOptions;

import processing.ImageProcessor;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class RenderTypeViewModel extends ImageProcessor {
    public final AnimeRepository animeRepository;

    /**
     * The superclass constructor runs before these null checks, so a null argument throws only
     * after it has finished.
     */
    public RenderTypeViewModel(BitmapHandler bitmapHandler, SubscriptionRepository subscriptionRepository, Context context, RestServerInterface call, AnimeRepository animeRepository) {
        super(bitmapHandler, subscriptionRepository, context, call);
        Intrinsics.checkNotNullParameter(bitmapHandler, "bitmapHandler");
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(animeRepository, "animeRepository");
        this.animeRepository = animeRepository;
    }

    public final void setRenderType(RenderType type) {
        AnimeRepository animeRepository = this.animeRepository;
        Objects.requireNonNull(animeRepository);
        // The field is reassigned with the result of the copy rather than edited through the old
        // options reference.
        animeRepository.options = AnimeOptions.copy$default(animeRepository.options, null, type, null, 5);
    }
}
