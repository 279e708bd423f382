/*
 * Creates a SubscriptionViewModel from BitmapHandler, SubscriptionRepository, Context and
 * RestServerInterface resolved in the requesting scope. FeatureModules registers it as a factory,
 * so each request yields a new view model built on whatever instances those four lookups return.
 */
package app.di;

import android.content.Context;

import app.network.RestServerInterface;
import app.removebg.BitmapHandler;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import subscription.SubscriptionViewModel;

public final class SubscriptionViewModelDefinition extends Lambda implements Function2 {
    /**
     * One shared instance with no state; invoke keeps nothing between calls.
     */
    public static final SubscriptionViewModelDefinition INSTANCE = new SubscriptionViewModelDefinition();

    public SubscriptionViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // These are the same four types ApplicationViewModelDefinition uses, but here Context
        // comes from a typed get instead of androidContext(). Argument order must follow the
        // SubscriptionViewModel constructor.
        return new SubscriptionViewModel((BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
