/*
 * Koin's view-model definition for the background editor. On each lookup, invoke resolves the five
 * constructor dependencies from the given scope and builds a new EditBackgroundViewModel from
 * them.
 */
package app.di;

import app.network.RestServerInterface;
import app.photo.ui.EditBackgroundViewModel;
import app.removebg.BitmapHandler;
import app.removebg.RemoveBackgroundRepository;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for EditBackgroundViewModel, registered in FeatureModules. Each lookup builds a new instance.
 */
public final class EditBackgroundViewModelDefinition extends Lambda implements Function2 {
    public static final EditBackgroundViewModelDefinition INSTANCE = new EditBackgroundViewModelDefinition();

    public EditBackgroundViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments follow the constructor's order: bitmap handler, subscription repository,
        // Android context, REST interface, repository. androidContext reads the context given to
        // Koin at startup and throws when none was given. Each get throws if its type has no
        // unqualified definition.
        return new EditBackgroundViewModel((BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), ModuleExtKt.androidContext(scope), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null), (RemoveBackgroundRepository) scope.get(Reflection.getOrCreateKotlinClass(RemoveBackgroundRepository.class), null, null));
    }
}
