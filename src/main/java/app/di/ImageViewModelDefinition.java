/*
 * Koin definition whose invoke only null-checks the scope and parameters and returns a new
 * ImageViewModel with no dependencies.
 */
package app.di;

import image.ImageViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for ImageViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class ImageViewModelDefinition extends Lambda implements Function2 {
    public static final ImageViewModelDefinition INSTANCE = new ImageViewModelDefinition();

    public ImageViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        // A null scope or parameters holder throws here, before any object is built.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ImageViewModel();
    }
}
