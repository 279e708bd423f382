/*
 * Builds the object that AppModuleDefinition binds to AnimeRepository, combining the application
 * with the network service and ContextStore.
 */
package app.di;

import app.data.ContextStore;
import app.network.RestServerInterface;
import app.removebg.AnimeRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PurchaseManagerFactory extends Lambda implements Function2 {
    public static final PurchaseManagerFactory INSTANCE = new PurchaseManagerFactory();

    public PurchaseManagerFactory() {
        super(2);
    }

    /**
     * AnimeRepository needs the application, RestServerInterface and ContextStore. Both types must
     * be resolvable from the scope when this runs.
     */
    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Lookups run in argument order (application, RestServerInterface, ContextStore), so a
        // missing network module fails before ContextStore is touched. AnimeRepository is a
        // singleton, so the three view-model factories that request it share this one instance.
        return new AnimeRepository(ModuleExtKt.androidApplication(scope), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null), (ContextStore) scope.get(Reflection.getOrCreateKotlinClass(ContextStore.class), null, null));
    }
}
