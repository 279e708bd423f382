/*
 * Builds an Authenticator from the TokenRepository in the Koin scope; OkHttpClientFactory resolves
 * it and installs it on the client.
 */
package app.di;

import app.network.Authenticator;
import app.network.TokenRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthenticatorFactory extends Lambda implements Function2 {
    public static final AuthenticatorFactory INSTANCE = new AuthenticatorFactory();

    public AuthenticatorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        // Fails before any lookup if Koin passes a null scope or parameter holder; the parameters
        // themselves are never read.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Koin's get throws if no TokenRepository is defined, so that type must be registered in
        // the same container.
        TokenRepository tokenRepository = (TokenRepository) scope.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null);
        Module module = HttpModules.httpModule;
        Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
        // A new Authenticator is made on every call; nothing is cached here.
        return new Authenticator(tokenRepository);
    }
}
