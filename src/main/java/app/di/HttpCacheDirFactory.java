package app.di;

import ab.do_;

import android.content.Context;

import java.io.File;

public final class HttpCacheDirFactory extends mj.k_2 implements lj.p {
    public static final HttpCacheDirFactory INSTANCE = new HttpCacheDirFactory();

    public HttpCacheDirFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$factory");
        mj.j_2.g(parameters, "it");
        Context context = do_.g(scope);
        rl.a_2 module = PremiumTierSheet.module;
        mj.j_2.g(context, "context");
        // The result of mkdir is ignored. It returns false when the directory already exists, and
        // the File is returned either way.
        File file = new File(context.getCacheDir(), "HttpCache");
        file.mkdir();
        return file;
    }
}
