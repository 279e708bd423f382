package app.di;

public final class DefaultConfigFactory extends mj.k_2 implements lj.p {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    public DefaultConfigFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        rl.a_2 module = PremiumTierSheet.module;
        // Builds a new logging interceptor on each call, with its field b fixed at 1.
        tk.b_2 loggingInterceptor = new tk.b_2(null, 1);
        loggingInterceptor.b = 1;
        return loggingInterceptor;
    }

}
