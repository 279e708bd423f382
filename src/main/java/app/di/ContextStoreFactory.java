/*
 * Creates ContextStore from the Android application; AppModuleDefinition registers it as a
 * singleton and PurchaseManagerFactory consumes it.
 */
package app.di;

import app.data.ContextStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextStoreFactory extends Lambda implements Function2 {
    public static final ContextStoreFactory INSTANCE = new ContextStoreFactory();

    public ContextStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The parameter holder is not read, so any parameters passed with get are ignored.
        return new ContextStore(ModuleExtKt.androidApplication(scope));
    }
}
