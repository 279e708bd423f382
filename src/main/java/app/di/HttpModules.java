/*
 * Declares the Koin module for networking: invoking HttpModuleDefinitions registers each type
 * through factory or single, which wrap the definition lambda in a BeanDefinition on the root
 * scope and index it under its primary class. Factories build a new object at every lookup, so
 * each OkHttpClient request gets a fresh client, while Retrofit is a single that keeps the client
 * resolved the first time it is built. Definitions resolve their dependencies from the scope at
 * lookup time, so the registration order here does not matter.
 */
package app.di;

import java.io.File;
import java.util.List;

import app.network.Authenticator;
import app.network.AuthorizationInterceptor;
import app.network.CustomTimeoutInterceptor;
import app.network.TokenRepository;
import coil.ImageLoader;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP module: the OkHttp client with its cache, interceptors and authenticator, Retrofit over it
 * (base URL from ServerSettings; RestServerInterface itself is in NetworkModules), and Coil's
 * ImageLoader. The definition objects (HttpCacheDirFactory, OkHttpClientFactory, ...) read
 * httpModule as their file class.
 */
public final class HttpModules {
    /**
     * Passing false as createdAtStart means no definition of this module is built when Koin
     * starts; the Retrofit single waits for its first lookup.
     */
    public static final Module httpModule = ModuleDSLKt.module(false, HttpModuleDefinitions.INSTANCE);

    private HttpModules() {
    }

    public static final class HttpModuleDefinitions extends Lambda implements Function1 {
        public static final HttpModuleDefinitions INSTANCE = new HttpModuleDefinitions();

        public HttpModuleDefinitions() {
            super(1);
        }

        @Override
        public Object invoke(Object moduleObject) {
            Module module = (Module) moduleObject;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            factory(module, File.class, HttpCacheDirFactory.INSTANCE);
            factory(module, Cache.class, HttpCacheFactory.INSTANCE);
            factory(module, HttpLoggingInterceptor.class, DefaultConfigFactory.INSTANCE);
            // A lookup for a plain Interceptor gets a UserAgentInterceptor, since that is the only
            // definition bound to this type here.
            factory(module, Interceptor.class, (scope, parameters) -> new UserAgentInterceptor(ModuleExtKt.androidContext((Scope) scope)));
            factory(module, TokenRepository.class, TokenRepositoryFactory.INSTANCE);
            factory(module, AuthorizationInterceptor.class, AuthorizationInterceptorFactory.INSTANCE);
            factory(module, Authenticator.class, AuthenticatorFactory.INSTANCE);
            factory(module, CustomTimeoutInterceptor.class, (scope, parameters) -> new CustomTimeoutInterceptor());
            factory(module, ChuckerInterceptor.class, (scope, parameters) -> new ChuckerInterceptor(ModuleExtKt.androidContext((Scope) scope)));
            factory(module, OkHttpClient.class, OkHttpClientFactory.INSTANCE);
            // The base URL is read once, when the single is first built, so setting the system
            // property after that does not move the existing Retrofit.
            single(module, Retrofit.class, (scope, parameters) -> new Retrofit.Builder()
                    .baseUrl(ServerSettings.baseUrl(ModuleExtKt.androidContext((Scope) scope)))
                    .client((OkHttpClient) ((Scope) scope).get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build());
            factory(module, ImageLoader.class, ConfigBuilderFactory.INSTANCE);
            return Unit.INSTANCE;
        }
    }

    /**
     * No qualifier (the null), the root scope and an empty list of secondary types, so a lookup
     * matches only the exact primary class.
     */
    private static BeanDefinition definition(Class<?> type, Function2 definition, Kind kind) {
        List emptyTypes = EmptyList.INSTANCE;
        return new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(type), null, definition, kind, emptyTypes);
    }

    private static void factory(Module module, Class<?> type, Function2 definition) {
        module.indexPrimaryType(new FactoryInstanceFactory(definition(type, definition, Kind.Factory)));
    }

    private static void single(Module module, Class<?> type, Function2 definition) {
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(definition(type, definition, Kind.Singleton));
        module.indexPrimaryType(instanceFactory);
        // False for this module, so the singleton is not queued for eager creation.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(instanceFactory);
        }
    }
}
