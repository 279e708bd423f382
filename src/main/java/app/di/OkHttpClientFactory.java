package app.di;

import java.util.concurrent.TimeUnit;

import app.network.Authenticator;
import app.network.AuthorizationInterceptor;
import app.network.CustomTimeoutInterceptor;
import app.removebg.PremiumState;

/**
 * Assembles the client from the cache, interceptors, authenticator and inspector, all resolved
 * from the scope. Each of these types must be resolvable when this runs.
 */
public final class OkHttpClientFactory extends mj.k_2 implements lj.p {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    public OkHttpClientFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        gk.c_2 cache = (gk.c_2) scope.a(mj.x_2.a(gk.c_2.class), null, null);
        tk.b_2 loggingInterceptor = (tk.b_2) scope.a(mj.x_2.a(tk.b_2.class), null, null);
        AuthorizationInterceptor authorizationInterceptor = (AuthorizationInterceptor) scope.a(mj.x_2.a(AuthorizationInterceptor.class), null, null);
        Authenticator authenticator = (Authenticator) scope.a(mj.x_2.a(Authenticator.class), null, null);
        gk.w_2 userAgentInterceptor = (gk.w_2) scope.a(mj.x_2.a(gk.w_2.class), null, null);
        CustomTimeoutInterceptor customTimeoutInterceptor = (CustomTimeoutInterceptor) scope.a(mj.x_2.a(CustomTimeoutInterceptor.class), null, null);
        a7.a_2 httpInspector = (a7.a_2) scope.a(mj.x_2.a(a7.a_2.class), null, null);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(cache, "cache");
        mj.j_2.g(loggingInterceptor, "loggingInterceptor");
        mj.j_2.g(authorizationInterceptor, "authorizationInterceptor");
        mj.j_2.g(authenticator, "authenticator");
        mj.j_2.g(userAgentInterceptor, "userAgentInterceptor");
        mj.j_2.g(customTimeoutInterceptor, "customTimeoutInterceptor");
        mj.j_2.g(httpInspector, "httpInspector");
        gk.z_2.a_2 builder = new gk.z_2.a_2();
        builder.k = cache;
        // The logging interceptor goes straight into builder.d, while the rest go through
        // builder.a. Keep this call order when adding interceptors, since it is the order they are
        // registered in.
        builder.d.add(loggingInterceptor);
        builder.a(userAgentInterceptor);
        builder.a(authorizationInterceptor);
        builder.a(customTimeoutInterceptor);
        builder.a(httpInspector);
        builder.g_3 = authenticator;
        PremiumState premiumState = PremiumState.INSTANCE;
        // Each of the three timeouts reads the setting on its own and falls back to 15 seconds
        // when it is null. A stored value of 30 sets s, t and u to 30 seconds; no value sets all
        // three to 15.
        Long firstRequestTimeout = premiumState.settings().getRequestTimeoutInSecond();
        long timeoutValue = firstRequestTimeout == null ? 15 : firstRequestTimeout.longValue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        mj.j_2.g(timeUnit, "unit");
        builder.s = hk.c_2.b("timeout", timeoutValue, timeUnit);
        Long secondRequestTimeout = premiumState.settings().getRequestTimeoutInSecond();
        builder.t = hk.c_2.b("timeout", secondRequestTimeout == null ? 15 : secondRequestTimeout.longValue(), timeUnit);
        Long thirdRequestTimeout = premiumState.settings().getRequestTimeoutInSecond();
        builder.u = hk.c_2.b("timeout", thirdRequestTimeout == null ? 15 : thirdRequestTimeout.longValue(), timeUnit);
        // A new HttpLogger is created for every client built here.
        HttpLogger eventListener = new HttpLogger();
        byte[] emptyBytes = hk.c_2.a;
        builder.e = new hk.a_2(eventListener);
        return new gk.z_2(builder);
    }
}
