/*
 * Koin definition that resolves a ContextService and a BitmapHandler from the scope and builds a
 * ServicePickerViewModel from them.
 */
package app.di;

import app.data.ContextService;
import app.removebg.BitmapHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import picker.ServicePickerViewModel;

/**
 * Factory for ServicePickerViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class ServicePickerViewModelDefinition extends Lambda implements Function2 {
    public static final ServicePickerViewModelDefinition INSTANCE = new ServicePickerViewModelDefinition();

    public ServicePickerViewModelDefinition() {
        // Arity 2, matching Koin's definition shape of a scope plus parameters.
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Both dependencies are looked up without a qualifier, so each must be registered under
        // its exact class; the lookup's parameters are ignored and a missing definition makes the
        // lookup fail.
        return new ServicePickerViewModel((ContextService) scope.get(Reflection.getOrCreateKotlinClass(ContextService.class), null, null), (BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null));
    }
}
