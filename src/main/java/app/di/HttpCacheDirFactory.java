/*
 * Provides the directory for the HTTP disk cache under the app's cache folder; HttpCacheFactory
 * resolves it by the plain File type.
 */
package app.di;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class HttpCacheDirFactory extends Lambda implements Function2 {
    public static final HttpCacheDirFactory INSTANCE = new HttpCacheDirFactory();

    public HttpCacheDirFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Fails if the container has no Android context.
        Context context = ModuleExtKt.androidContext(scope);
        Module module = HttpModules.httpModule;
        Intrinsics.checkNotNullParameter(context, "context");
        File file = new File(context.getCacheDir(), "HttpCache");
        // The result of mkdir is ignored: the File is returned whether the folder was just made,
        // already existed or could not be made, and missing parent folders are not created.
        file.mkdir();
        return file;
    }
}
