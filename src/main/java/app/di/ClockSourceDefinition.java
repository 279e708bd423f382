/*
 * Koin calls invoke with the resolving scope and the parameters holder. Each call returns a new
 * ClockSource and uses nothing from either argument.
 */
package app.di;

import clock.ClockSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for ClockSource, registered in ClockModules. Each lookup builds a new instance.
 */
public final class ClockSourceDefinition extends Lambda implements Function2 {
    public static final ClockSourceDefinition INSTANCE = new ClockSourceDefinition();

    public ClockSourceDefinition() {
        // 2 is the arity that Lambda reports, matching the two arguments of invoke.
        super(2);
    }

    @Override
    public final Object invoke(Object factory, Object it) {
        Scope scope = (Scope) factory;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ClockSource();
    }
}
