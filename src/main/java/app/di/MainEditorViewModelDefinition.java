/*
 * Koin definition that resolves a RemoveBackgroundRepository from the calling scope and hands it
 * to a new RemoveBackgroundMainEditorViewModel.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.removebg.RemoveBackgroundRepository;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorViewModel;

/**
 * Factory for RemoveBackgroundMainEditorViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class MainEditorViewModelDefinition extends Lambda implements Function2 {
    public static final MainEditorViewModelDefinition INSTANCE = new MainEditorViewModelDefinition();

    public MainEditorViewModelDefinition() {
        // Two arguments: the Scope of the lookup and its ParametersHolder.
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The repository's own definition decides whether view models share one instance; lookup
        // parameters are not forwarded, and a missing repository definition makes the lookup fail.
        return new RemoveBackgroundMainEditorViewModel((RemoveBackgroundRepository) scope.get(Reflection.getOrCreateKotlinClass(RemoveBackgroundRepository.class), null, null));
    }
}
