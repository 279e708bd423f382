/*
 * Fills the network Koin module with one singleton, RestServerInterface, built by
 * RestServerFactory and cached after its first resolution. NetworkModules passes INSTANCE to the
 * module builder, which calls invoke once; the Retrofit instance the factory needs must come from
 * another loaded module.
 */
package app.di;

import java.util.List;

import app.network.RestServerInterface;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

public final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    public NetworkModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object moduleObject) {
        Module module = (Module) moduleObject;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        RestServerFactory restServerFactory = RestServerFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // Serves both as the bean's scope and as part of the index key.
        StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList = EmptyList.INSTANCE;
        // No name and no secondary types, so the bean is reachable only by asking for
        // RestServerInterface itself.
        BeanDefinition restServerBean = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, restServerFactory, kind, emptyList);
        SingleInstanceFactory restServerInstance = new SingleInstanceFactory(restServerBean);
        // A second unnamed RestServerInterface in the root scope would produce this same key.
        String restServerKey = BeanDefinitionKt.indexKey(restServerBean.getPrimaryType(), null, qualifier);
        module.saveMapping(restServerKey, restServerInstance);
        // NetworkModules creates the module with createdAtStart false, so this is skipped and the
        // service is built on its first get.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(restServerInstance);
        }
        // Unit marks completion; the module is modified in place.
        return Unit.INSTANCE;
    }
}
