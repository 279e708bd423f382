/*
 * Koin definition that null-checks its two arguments and returns a new TimeApi with no
 * dependencies; the lookup's parameters are ignored.
 */
package app.di;

import api.TimeApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for TimeApi, registered in ClockModules. Each lookup builds a new instance.
 */
public final class TimeApiDefinition extends Lambda implements Function2 {
    public static final TimeApiDefinition INSTANCE = new TimeApiDefinition();

    public TimeApiDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object factory, Object it) {
        // The Scope of the lookup arrives first and its parameters second; neither is used past
        // the check.
        Scope scope = (Scope) factory;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TimeApi();
    }
}
