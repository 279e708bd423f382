/*
 * Builds a RemoveBackgroundRepository from the application object and a BitmapHandler looked up in
 * the same scope. That lookup needs a BitmapHandler definition, such as PurchaseManagerDefinition,
 * in a loaded module. Without one, resolution fails before the repository is created.
 */
package app.di;

import app.removebg.BitmapHandler;
import app.removebg.RemoveBackgroundRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PurchaseStateDefinition extends Lambda implements Function2 {
    public static final PurchaseStateDefinition INSTANCE = new PurchaseStateDefinition();

    public PurchaseStateDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // The parameters are checked but unused.
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The first argument comes from androidApplication(), the same call that yields the Context in
        // KronosClockProvider.
        return new RemoveBackgroundRepository(ModuleExtKt.androidApplication(scope), (BitmapHandler) scope.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null));
    }
}
