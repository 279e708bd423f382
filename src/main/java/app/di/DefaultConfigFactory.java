/*
 * Supplies the HttpLoggingInterceptor that OkHttpClientFactory resolves and adds as a network
 * interceptor.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DefaultConfigFactory extends Lambda implements Function2 {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    public DefaultConfigFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Module module = HttpModules.httpModule;
        // Builds a new logging interceptor on each call, with its level fixed at NONE.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor forwards each exchange unchanged and writes no log lines.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        // Returned as HttpLoggingInterceptor, the exact type OkHttpClientFactory asks the scope
        // for.
        return loggingInterceptor;
    }

}
