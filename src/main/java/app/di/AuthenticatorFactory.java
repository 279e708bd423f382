package app.di;

import app.network.Authenticator;
import app.network.TokenRepository;

public final class AuthenticatorFactory extends mj.k_2 implements lj.p {
    public static final AuthenticatorFactory INSTANCE = new AuthenticatorFactory();

    public AuthenticatorFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        // Its TokenRepository comes from a separate scope lookup, not the one made for
        // AuthorizationInterceptor.
        TokenRepository tokenRepository = (TokenRepository) scope.a(mj.x_2.a(TokenRepository.class), null, null);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(tokenRepository, "tokenRepository");
        return new Authenticator(tokenRepository);
    }
}
