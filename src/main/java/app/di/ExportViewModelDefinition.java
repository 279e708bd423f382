/*
 * Koin's view-model definition for ExportViewModel. invoke checks its scope and parameter
 * arguments for null, then returns a new instance.
 */
package app.di;

import export.ExportViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for ExportViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class ExportViewModelDefinition extends Lambda implements Function2 {
    public static final ExportViewModelDefinition INSTANCE = new ExportViewModelDefinition();

    public ExportViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Nothing is resolved from the scope, so this definition depends on no other registration.
        return new ExportViewModel();
    }
}
