/*
 * Koin's view-model definition for EditSessionViewModel. On each lookup, invoke resolves a
 * BitmapHandler and a RestServerInterface from the given scope and builds a new view model from
 * them.
 */
package app.di;

import app.network.RestServerInterface;
import app.removebg.BitmapHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import session.EditSessionViewModel;

/**
 * Factory for EditSessionViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class EditSessionViewModelDefinition extends Lambda implements Function2 {
    public static final EditSessionViewModelDefinition INSTANCE = new EditSessionViewModelDefinition();

    public EditSessionViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Both dependencies come from unqualified definitions with no parameters, and a missing
        // definition makes Koin throw before the constructor runs.
        return new EditSessionViewModel(
                (BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null),
                (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
