/*
 * Koin definition that null-checks the scope and parameters and returns a new NtpClient built
 * without dependencies; the parameters are not used.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ntp.NtpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for NtpClient, registered in ClockModules. Each lookup builds a new instance.
 */
public final class NtpClientDefinition extends Lambda implements Function2 {
    public static final NtpClientDefinition INSTANCE = new NtpClientDefinition();

    public NtpClientDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object factory, Object it) {
        // The first argument is the Scope the lookup runs in, the second the lookup's parameters.
        Scope scope = (Scope) factory;
        ParametersHolder parameters = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new NtpClient();
    }
}
