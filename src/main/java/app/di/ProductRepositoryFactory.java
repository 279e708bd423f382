/*
 * Constructs ProductRepository from the Android application; AppModuleDefinition registers it as a
 * singleton, so this runs at most once per container.
 */
package app.di;

import app.removebg.ProductRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProductRepositoryFactory extends Lambda implements Function2 {
    public static final ProductRepositoryFactory INSTANCE = new ProductRepositoryFactory();

    public ProductRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The ParametersHolder is checked but not read, so parameters supplied at get time have no
        // effect.
        return new ProductRepository(ModuleExtKt.androidApplication(scope));
    }
}
