/*
 * Builds an AuthorizationInterceptor from the scope's TokenRepository and the Android application.
 * OkHttpClientFactory adds the result to the application interceptors after the plain Interceptor
 * bean.
 */
package app.di;

import android.app.Application;

import app.network.AuthorizationInterceptor;
import app.network.TokenRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthorizationInterceptorFactory extends Lambda implements Function2 {
    public static final AuthorizationInterceptorFactory INSTANCE = new AuthorizationInterceptorFactory();

    public AuthorizationInterceptorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // TokenRepository is resolved before the application, so a missing token definition is the
        // failure that surfaces first.
        TokenRepository tokenRepository = (TokenRepository) scope.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null);
        // androidApplication fails if the Koin container was started without an Android context.
        Application application = ModuleExtKt.androidApplication(scope);
        Module module = HttpModules.httpModule;
        Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
        Intrinsics.checkNotNullParameter(application, "context");
        // Each call returns a fresh interceptor around the shared arguments.
        return new AuthorizationInterceptor(tokenRepository, application);
    }
}
