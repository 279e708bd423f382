/*
 * Assembles an OkHttpClient from beans in the Koin scope: the disk cache, the logging, user-agent,
 * authorization, timeout and inspector interceptors, and the authenticator. Timeouts come from the
 * settings on PremiumState, and an HttpLogger receives call events. Each invocation builds a
 * separate client, and every dependency must resolve, or the first missing one throws.
 */
package app.di;

import java.util.concurrent.TimeUnit;

import app.network.Authenticator;
import app.network.AuthorizationInterceptor;
import app.network.CustomTimeoutInterceptor;
import app.removebg.PremiumState;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class OkHttpClientFactory extends Lambda implements Function2 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    public OkHttpClientFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // All seven lookups are required; the method has no fallback for an undefined type.
        Cache cache = (Cache) scope.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
        HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null);
        AuthorizationInterceptor authorizationInterceptor = (AuthorizationInterceptor) scope.get(Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, null);
        Authenticator authenticator = (Authenticator) scope.get(Reflection.getOrCreateKotlinClass(Authenticator.class), null, null);
        // Takes whatever is bound to the plain Interceptor type, which becomes the first
        // application interceptor.
        Interceptor userAgentInterceptor = (Interceptor) scope.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null);
        CustomTimeoutInterceptor customTimeoutInterceptor = (CustomTimeoutInterceptor) scope.get(Reflection.getOrCreateKotlinClass(CustomTimeoutInterceptor.class), null, null);
        // Added last among application interceptors, so it records requests after the earlier
        // interceptors have changed them.
        ChuckerInterceptor httpInspector = (ChuckerInterceptor) scope.get(Reflection.getOrCreateKotlinClass(ChuckerInterceptor.class), null, null);
        Module module = HttpModules.httpModule;
        // These checks come after the lookups, so they only catch nulls, not missing definitions.
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        Intrinsics.checkNotNullParameter(authorizationInterceptor, "authorizationInterceptor");
        Intrinsics.checkNotNullParameter(authenticator, "authenticator");
        Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
        Intrinsics.checkNotNullParameter(customTimeoutInterceptor, "customTimeoutInterceptor");
        Intrinsics.checkNotNullParameter(httpInspector, "httpInspector");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Responses go to the on-disk Cache built by HttpCacheFactory.
        builder.cache(cache);
        // The logging interceptor goes into the network interceptors, while the rest go through
        // addInterceptor. Keep this call order when adding interceptors, since it is the order they are
        // registered in.
        builder.networkInterceptors().add(loggingInterceptor);
        // Application interceptors run in the order added, so headers set by this one are already
        // present when the authorization interceptor sees the request.
        builder.addInterceptor(userAgentInterceptor);
        builder.addInterceptor(authorizationInterceptor);
        builder.addInterceptor(customTimeoutInterceptor);
        builder.addInterceptor(httpInspector);
        // OkHttp calls the authenticator when a response returns 401, and it may supply a request
        // to retry.
        builder.authenticator(authenticator);
        // Settings are read from the static instance, not from the PremiumState bean in the app
        // module.
        PremiumState premiumState = PremiumState.INSTANCE;
        // Each of the three timeouts reads the setting on its own and falls back to 15 seconds
        // when it is null. A stored value of 30 sets connect, read and write to 30 seconds; no value sets all
        // three to 15.
        Long firstRequestTimeout = premiumState.settings().getRequestTimeoutInSecond();
        long timeoutValue = firstRequestTimeout == null ? 15 : firstRequestTimeout.longValue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.connectTimeout(timeoutValue, timeUnit);
        Long secondRequestTimeout = premiumState.settings().getRequestTimeoutInSecond();
        builder.readTimeout(secondRequestTimeout == null ? 15 : secondRequestTimeout.longValue(), timeUnit);
        Long thirdRequestTimeout = premiumState.settings().getRequestTimeoutInSecond();
        builder.writeTimeout(thirdRequestTimeout == null ? 15 : thirdRequestTimeout.longValue(), timeUnit);
        HttpLogger eventListener = new HttpLogger();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        // asFactory hands the same HttpLogger to every call on this client instead of creating one
        // per call.
        builder.eventListenerFactory(Util.asFactory(eventListener));
        // Equivalent to build(); because the builder is new, this client gets its own connection
        // pool and dispatcher.
        return new OkHttpClient(builder);
    }
}
