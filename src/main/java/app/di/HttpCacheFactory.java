/*
 * Creates the OkHttp Cache that OkHttpClientFactory installs, stored in whatever directory is
 * bound to the File type.
 */
package app.di;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Cache;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class HttpCacheFactory extends Lambda implements Function2 {
    public static final HttpCacheFactory INSTANCE = new HttpCacheFactory();

    public HttpCacheFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // File is resolved with no name, so any single unnamed File definition is taken as the
        // cache path.
        File file = (File) scope.get(Reflection.getOrCreateKotlinClass(File.class), null, null);
        Module module = HttpModules.httpModule;
        Intrinsics.checkNotNullParameter(file, "cachePath");
        // The size limit is in bytes: 10000000 bytes is 10 MB, about 9.5 MiB, and OkHttp evicts
        // entries beyond it.
        return new Cache(file, 10000000L);
    }

}
