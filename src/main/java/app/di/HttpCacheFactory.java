package app.di;

import java.io.File;

public final class HttpCacheFactory extends mj.k_2 implements lj.p {
    public static final HttpCacheFactory INSTANCE = new HttpCacheFactory();

    public HttpCacheFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        File file = (File) scope.a(mj.x_2.a(File.class), null, null);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(file, "cachePath");
        // Uses the File resolved from the scope as cachePath, with a fixed second argument of
        // 10000000L.
        return new gk.c_2(file, 10000000L);
    }

}
