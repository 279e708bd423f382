/*
 * Builds a TrackingViewModel from five dependencies looked up in the requesting scope. It uses the
 * same four lookups as SubscriptionViewModelDefinition and adds an AnalyticsTracker.
 * FeatureModules registers it as a factory, so every request produces a new view model that shares
 * whatever single instances those dependencies resolve to.
 */
package app.di;

import android.content.Context;

import analytics.AnalyticsTracker;
import app.network.RestServerInterface;
import app.removebg.BitmapHandler;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import tracking.TrackingViewModel;

public final class TrackingViewModelDefinition extends Lambda implements Function2 {
    /**
     * One shared instance with no state; invoke keeps nothing between calls.
     */
    public static final TrackingViewModelDefinition INSTANCE = new TrackingViewModelDefinition();

    public TrackingViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        // The parameters are only null-checked; nothing from them reaches the constructor.
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Argument order must match the TrackingViewModel constructor. Lookup fails if
        // BitmapHandler, SubscriptionRepository, Context, RestServerInterface or AnalyticsTracker has
        // no definition.
        return new TrackingViewModel((BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null), (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
    }
}
