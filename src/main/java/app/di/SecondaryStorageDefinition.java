/*
 * Returns the AppModules.storage field instead of creating anything, so each call hands back
 * whatever that field holds at the time of the call.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SecondaryStorageDefinition extends Lambda implements Function2 {
    public static final SecondaryStorageDefinition INSTANCE = new SecondaryStorageDefinition();

    public SecondaryStorageDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Returns the same field that StorageDefinition returns, so both definitions expose the
        // one object.
        return AppModules.storage;
    }
}
