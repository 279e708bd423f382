/*
 * Builds a TokenRepository from a KronosClock and the Android application. AuthenticatorFactory
 * and AuthorizationInterceptorFactory both resolve this type.
 */
package app.di;

import android.app.Application;

import app.network.TokenRepository;
import com.lyft.kronos.KronosClock;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class TokenRepositoryFactory extends Lambda implements Function2 {
    public static final TokenRepositoryFactory INSTANCE = new TokenRepositoryFactory();

    public TokenRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // TokenRepository needs the clock resolved as KronosClock and the application. The clock is
        // resolved first, so a failure resolving it surfaces before the application is fetched.
        KronosClock kronosClock = (KronosClock) scope.get(Reflection.getOrCreateKotlinClass(KronosClock.class), null, null);
        Application application = ModuleExtKt.androidApplication(scope);
        Module module = HttpModules.httpModule;
        // These run after both lookups, so they only catch nulls; missing definitions throw inside
        // get.
        Intrinsics.checkNotNullParameter(kronosClock, "kronosClock");
        Intrinsics.checkNotNullParameter(application, "context");
        // Every call returns a new TokenRepository, and this factory keeps no reference to it.
        return new TokenRepository(kronosClock, application);
    }
}
