/*
 * Builds a Coil ImageLoader on the Android application with disk caching turned on and HTTP cache
 * headers ignored.
 */
package app.di;

import android.app.Application;

import coil.ImageLoader;
import coil.request.CachePolicy;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConfigBuilderFactory extends Lambda implements Function2 {
    public static final ConfigBuilderFactory INSTANCE = new ConfigBuilderFactory();

    public ConfigBuilderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Fails if the container has no Android context, before any builder is created.
        Application application = ModuleExtKt.androidApplication(scope);
        Module module = HttpModules.httpModule;
        Intrinsics.checkNotNullParameter(application, "context");
        ImageLoader.Builder builder = new ImageLoader.Builder(application);
        // Keeps the default request options except the disk cache policy, which is enabled.
        builder.diskCachePolicy(CachePolicy.ENABLED);
        // Only respectCacheHeaders becomes false; the other options carry over.
        builder.respectCacheHeaders(false);
        // With cache headers ignored, responses stored in the disk cache are reused even when the
        // server marks them no-store or expired. Each call builds a separate ImageLoader.
        return builder.build();
    }
}
