/*
 * Wires a SubscriptionRepository from three lookups in the requesting scope. If
 * PremiumStateDefinition supplies the PremiumState, every repository receives the same
 * PremiumState.INSTANCE. Five view-model and processor definitions here depend on
 * SubscriptionRepository, so a failed lookup in this one surfaces when any of them is requested.
 */
package app.di;

import android.content.Context;

import app.network.RestServerInterface;
import app.removebg.PremiumState;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds SubscriptionRepository from Context, PremiumState and RestServerInterface resolved in the
 * calling scope. The parameters are ignored.
 */
public final class SubscriptionRepositoryDefinition extends Lambda implements Function2 {
    /**
     * One shared instance with no state, used as the definition for this type.
     */
    public static final SubscriptionRepositoryDefinition INSTANCE = new SubscriptionRepositoryDefinition();

    public SubscriptionRepositoryDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The order Context, PremiumState, RestServerInterface must match the constructor. Context
        // comes from a typed lookup, unlike the androidContext() call in
        // ApplicationViewModelDefinition.
        return new SubscriptionRepository((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (PremiumState) scope.get(Reflection.getOrCreateKotlinClass(PremiumState.class), null, null), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
