/*
 * Creates a RemoveBgViewModel from five scope lookups: RemoveBackgroundRepository,
 * SubscriptionRepository, BitmapHandler, Context and RestServerInterface. FeatureModules registers
 * it as a factory, so each request builds a new view model. The looked-up dependencies keep
 * whatever lifetime their own definitions give them.
 */
package app.di;

import android.content.Context;

import app.network.RestServerInterface;
import app.removebg.BitmapHandler;
import app.removebg.RemoveBackgroundRepository;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import removebg.RemoveBgViewModel;

public final class RemoveViewModelDefinition extends Lambda implements Function2 {
    public static final RemoveViewModelDefinition INSTANCE = new RemoveViewModelDefinition();

    public RemoveViewModelDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object viewModel, Object it) {
        Scope scope = (Scope) viewModel;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Context comes from a typed get rather than androidContext(), so the scope needs a
        // Context definition. Argument order must match the RemoveBgViewModel constructor.
        return new RemoveBgViewModel((RemoveBackgroundRepository) scope.get(Reflection.getOrCreateKotlinClass(RemoveBackgroundRepository.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), (BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
