package app.di;

import ab.do_;

import android.app.Application;

import app.network.AuthorizationInterceptor;
import app.network.TokenRepository;

public final class AuthorizationInterceptorFactory extends mj.k_2 implements lj.p {
    public static final AuthorizationInterceptorFactory INSTANCE = new AuthorizationInterceptorFactory();

    public AuthorizationInterceptorFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        // Builds the interceptor from a TokenRepository resolved from the scope, plus the
        // application. The clock used by TokenRepository must also be resolvable.
        TokenRepository tokenRepository = (TokenRepository) scope.a(mj.x_2.a(TokenRepository.class), null, null);
        Application application = do_.f(scope);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(tokenRepository, "tokenRepository");
        mj.j_2.g(application, "context");
        return new AuthorizationInterceptor(tokenRepository, application);
    }
}
