/*
 * Returns a newly constructed BitmapHandler each time it runs, taking nothing from the scope or
 * the parameters beyond their null checks.
 */
package app.di;

import app.removebg.BitmapHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PurchaseManagerDefinition extends Lambda implements Function2 {
    public static final PurchaseManagerDefinition INSTANCE = new PurchaseManagerDefinition();

    public PurchaseManagerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // No dependencies are needed; the handler is created with its no-argument constructor.
        return new BitmapHandler();
    }
}
