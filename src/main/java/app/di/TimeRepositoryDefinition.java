/*
 * Koin definition that returns a new TimeRepository on every invoke; only one exists if Koin
 * registers it as single, calling it once and caching the result.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import time.TimeRepository;

/**
 * Builds the TimeRepository singleton registered in ClockModules.
 */
public final class TimeRepositoryDefinition extends Lambda implements Function2 {
    public static final TimeRepositoryDefinition INSTANCE = new TimeRepositoryDefinition();

    public TimeRepositoryDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        // The Scope arrives first and the parameters second; both are only checked for null.
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TimeRepository();
    }
}
