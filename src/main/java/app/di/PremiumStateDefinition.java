package app.di;

import app.removebg.PremiumState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Returns the PremiumState object (PremiumState.INSTANCE), so every lookup yields that same object whatever kind
 * this definition is registered with.
 */
public final class PremiumStateDefinition extends Lambda implements Function2 {
    public static final PremiumStateDefinition INSTANCE = new PremiumStateDefinition();

    public PremiumStateDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return PremiumState.INSTANCE;
    }
}
