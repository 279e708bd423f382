package app.di;

import ab.do_;

import android.app.Application;

public final class ConfigBuilderFactory extends mj.k_2 implements lj.p {
    public static final ConfigBuilderFactory INSTANCE = new ConfigBuilderFactory();

    public ConfigBuilderFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        Application application = do_.f(scope);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(application, "context");
        o4.c_2.a_2 builder = new o4.c_2.a_2(application);
        // Replaces builder.b with a copy from y4.a_2.a, using the fixed arguments listed here.
        builder.b = y4.a_2.a(builder.b, null, null, null, null, null, 0, null, false, false, null, null, null, 0, 1, 0, 24575);
        d5.f_2 options = builder.h;
        // Only the third option becomes false; a, b and d carry over from the current options.
        builder.h = new d5.f_2(options.a, options.b, false, options.d);
        return builder.a();
    }
}
