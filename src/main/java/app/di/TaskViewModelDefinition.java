/*
 * Koin definition that returns a new TaskViewModel without dependencies; the scope and parameters
 * are only checked for null.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import task.TaskViewModel;

/**
 * Factory for TaskViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class TaskViewModelDefinition extends Lambda implements Function2 {
    public static final TaskViewModelDefinition INSTANCE = new TaskViewModelDefinition();

    public TaskViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        // Koin passes the Scope of the lookup first and the lookup's parameters second; a null for
        // either throws before anything is built.
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TaskViewModel();
    }
}
