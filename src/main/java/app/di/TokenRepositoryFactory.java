package app.di;

import ab.do_;

import android.app.Application;

import app.network.TokenRepository;

public final class TokenRepositoryFactory extends mj.k_2 implements lj.p {
    public static final TokenRepositoryFactory INSTANCE = new TokenRepositoryFactory();

    public TokenRepositoryFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        // TokenRepository needs the clock resolved as xg.c_2 and the application. The clock is
        // resolved first, so a failure resolving it surfaces before the application is fetched.
        xg.c_2 kronosClock = (xg.c_2) scope.a(mj.x_2.a(xg.c_2.class), null, null);
        Application application = do_.f(scope);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(kronosClock, "kronosClock");
        mj.j_2.g(application, "context");
        return new TokenRepository(kronosClock, application);
    }
}
