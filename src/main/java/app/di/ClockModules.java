/*
 * Declares the Koin module for clock and time lookups. module() runs ClockModuleDefinitions once
 * against a new Module. That lambda registers three factory definitions (TimeApi, ClockSource,
 * NtpClient) and two singleton definitions (TimeRepository, KronosClock), all in the root scope
 * with no qualifier and no secondary types. Each registration builds a BeanDefinition, derives its
 * index key from the primary type, a null qualifier and the scope qualifier, and saves it with an
 * instance factory. A factory-kind entry creates a new object on every lookup, while a
 * singleton-kind entry caches the first one it creates.
 */
package app.di;

import api.TimeApi;
import clock.ClockSource;
import com.lyft.kronos.KronosClock;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import ntp.NtpClient;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;
import time.TimeRepository;

public final class ClockModules {
    /**
     * Built when ClockModules is first loaded. The false argument is module()'s createdAtStart
     * flag, which the singleton registrations below read back through get_createdAtStart().
     */
    public static final Module clockModule = ModuleDSLKt.module(false, ClockModuleDefinitions.INSTANCE);

    public static final class ClockModuleDefinitions extends Lambda implements Function1 {
        public static final ClockModuleDefinitions INSTANCE = new ClockModuleDefinitions();

        public ClockModuleDefinitions() {
            super(1);
        }

        @Override
        public final Object invoke(Object m) {
            Module module = (Module) m;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            TimeApiDefinition timeApiDefinition = TimeApiDefinition.INSTANCE;
            StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            Kind kind = Kind.Factory;
            EmptyList emptyTypes = EmptyList.INSTANCE;
            // Factory kind: FactoryInstanceFactory calls TimeApiDefinition on every lookup, so
            // each get returns a new TimeApi.
            BeanDefinition timeApiBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TimeApi.class), null, timeApiDefinition, kind, emptyTypes);
            // A second definition for the same type and qualifier in this scope would produce this
            // same key.
            module.saveMapping(BeanDefinitionKt.indexKey(timeApiBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(timeApiBean));
            ClockSourceDefinition clockSourceDefinition = ClockSourceDefinition.INSTANCE;
            BeanDefinition clockSourceBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ClockSource.class), null, clockSourceDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(clockSourceBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(clockSourceBean));
            NtpClientDefinition ntpClientDefinition = NtpClientDefinition.INSTANCE;
            BeanDefinition ntpClientBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NtpClient.class), null, ntpClientDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(ntpClientBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(ntpClientBean));
            Kind singletonKind = Kind.Singleton;
            TimeRepositoryDefinition timeRepositoryDefinition = TimeRepositoryDefinition.INSTANCE;
            // Singleton kind: SingleInstanceFactory creates TimeRepository on the first lookup and
            // returns that same object afterwards.
            BeanDefinition timeRepositoryBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TimeRepository.class), null, timeRepositoryDefinition, singletonKind, emptyTypes);
            String timeRepositoryKey = BeanDefinitionKt.indexKey(timeRepositoryBean.getPrimaryType(), null, rootQualifier);
            SingleInstanceFactory<?> timeRepositoryInstance = new SingleInstanceFactory<>(timeRepositoryBean);
            module.saveMapping(timeRepositoryKey, timeRepositoryInstance);
            // Eager creation happens only when the module was declared with createdAtStart. With
            // the false passed to module() above, this branch is skipped and the instance is built
            // lazily.
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(timeRepositoryInstance);
            }
            KronosClockProvider kronosClockProvider = KronosClockProvider.INSTANCE;
            // KronosClockProvider builds the clock from DefaultParam values and the application
            // context. As a singleton, its shared-preferences cache and NTP service are created
            // once and then reused.
            BeanDefinition kronosClockBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(KronosClock.class), null, kronosClockProvider, singletonKind, emptyTypes);
            String kronosClockKey = BeanDefinitionKt.indexKey(kronosClockBean.getPrimaryType(), null, rootQualifier);
            SingleInstanceFactory<?> kronosClockInstance = new SingleInstanceFactory<>(kronosClockBean);
            module.saveMapping(kronosClockKey, kronosClockInstance);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(kronosClockInstance);
            }
            // All registration happens through saveMapping; Unit is only the Function1 return
            // value.
            return Unit.INSTANCE;
        }
    }
}
