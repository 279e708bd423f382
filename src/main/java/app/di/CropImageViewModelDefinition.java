/*
 * Koin's view-model definition for the crop screen. invoke receives the resolving scope and the
 * parameters, and builds a CropImageViewModel with the RemoveBackgroundRepository that the scope
 * resolves.
 */
package app.di;

import app.crop.CropImageViewModel;
import app.removebg.RemoveBackgroundRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for CropImageViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class CropImageViewModelDefinition extends Lambda implements Function2 {
    public static final CropImageViewModelDefinition INSTANCE = new CropImageViewModelDefinition();

    public CropImageViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // With a null qualifier and null parameters, this resolves the unqualified
        // RemoveBackgroundRepository definition. If none is registered, Koin throws here and no
        // view model is built.
        return new CropImageViewModel((RemoveBackgroundRepository) scope.get(Reflection.getOrCreateKotlinClass(RemoveBackgroundRepository.class), null, null));
    }
}
