/*
 * Supplies Koin's viewModel definition for EditorViewModel, gathering its collaborators from the
 * scope on each invocation.
 */
package app.di;

import anime.EditorViewModel;
import app.network.RestServerInterface;
import app.removebg.AnimeRepository;
import app.removebg.BitmapHandler;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RemoveViewModelFactory extends Lambda implements Function2 {
    public static final RemoveViewModelFactory INSTANCE = new RemoveViewModelFactory();

    public RemoveViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Uses the same dependency list and order as the erase and render-type factories. The
        // repositories and network service are singletons shared by all three view models; only
        // the EditorViewModel is new on each call.
        return new EditorViewModel((BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), ModuleExtKt.androidContext(scope), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null), (AnimeRepository) scope.get(Reflection.getOrCreateKotlinClass(AnimeRepository.class), null, null));
    }
}
