/*
 * Builds the body of the app Koin module. When invoked with a Module, it creates the singleton
 * bean definitions in the root scope and saves each under a key derived from its primary type. The
 * referenced factories do not run here; each is wrapped in a SingleInstanceFactory that calls it
 * on first resolution and caches the result. AppModules passes INSTANCE to ModuleDSLKt.module,
 * which calls invoke once while building the module.
 */
package app.di;

import java.util.List;

import app.data.ContextService;
import app.data.ContextStore;
import app.removebg.AnimeRepository;
import app.removebg.BitmapHandler;
import app.removebg.PremiumState;
import app.removebg.ProductRepository;
import app.removebg.RemoveBackgroundRepository;
import app.storage.Storage;
import com.android.billingclient.api.PurchasesUpdatedListener;
import ixvelio.app.remove.repository.SubscriptionRepository;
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

/**
 * Registers ten singleton definitions. Each pairs a type (second argument) with the definition
 * object that builds it (fourth argument).
 */
public final class AppModuleDefinition extends Lambda implements Function1 {
    /**
     * Shared stateless instance; AppModules hands this object to the module builder, so no other
     * instance is needed.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        // Arity 1 for Lambda, matching Function1: invoke takes only the Module being filled.
        super(1);
    }

    @Override
    public Object invoke(Object moduleObject) {
        Module module = (Module) moduleObject;
        // Throws before anything is registered if no Module is passed, so a half-filled module
        // cannot result.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Each block registers one singleton definition under the root scope.
        PurchaseManagerDefinition purchaseManagerDefinition = PurchaseManagerDefinition.INSTANCE;
        // Every block reuses this kind, so each type here is created at most once per Koin
        // container.
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // Reused by every block, both as the scope the bean lives in and as part of each index
        // key.
        StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // No secondary types, and only the primary-type key is saved, so each bean is found only
        // by its exact type; asking for a supertype or an implemented interface finds nothing
        // here.
        List emptyList = EmptyList.INSTANCE;
        // The name argument is null, so the bean is unnamed; PurchaseManagerDefinition is the
        // definition that produces the BitmapHandler.
        BeanDefinition bitmapHandlerBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, purchaseManagerDefinition, kind, emptyList);
        // SingleInstanceFactory calls the definition on the first request and returns that same
        // object on later requests.
        SingleInstanceFactory bitmapHandlerInstance = new SingleInstanceFactory(bitmapHandlerBean);
        // The key depends only on the type, the null name and the root qualifier, so a second
        // block with the same type yields an identical key.
        String bitmapHandlerKey = BeanDefinitionKt.indexKey(bitmapHandlerBean.getPrimaryType(), null, rootQualifier);
        // To add a type, copy a whole block: bean, instance, key, the saveMapping call and the
        // createdAtStart check. Give it a distinct type.
        module.saveMapping(bitmapHandlerKey, bitmapHandlerInstance);
        // AppModules builds this module with createdAtStart false, so this branch is skipped there
        // and the instance is made lazily on its first get.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(bitmapHandlerInstance);
        }
        StorageDefinition storageDefinition = StorageDefinition.INSTANCE;
        // Bound to the billing PurchasesUpdatedListener type, so callers obtain this
        // StorageDefinition product by asking for that listener type.
        BeanDefinition serviceBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(PurchasesUpdatedListener.class), null, storageDefinition, kind, emptyList);
        SingleInstanceFactory serviceInstance = new SingleInstanceFactory(serviceBean);
        String serviceKey = BeanDefinitionKt.indexKey(serviceBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(serviceKey, serviceInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(serviceInstance);
        }
        SecondaryStorageDefinition secondaryStorageDefinition = SecondaryStorageDefinition.INSTANCE;
        BeanDefinition storageBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Storage.class), null, secondaryStorageDefinition, kind, emptyList);
        SingleInstanceFactory storageInstance = new SingleInstanceFactory(storageBean);
        String storageKey = BeanDefinitionKt.indexKey(storageBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(storageKey, storageInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(storageInstance);
        }
        PremiumStateDefinition premiumStateDefinition = PremiumStateDefinition.INSTANCE;
        // OkHttpClientFactory reads PremiumState.INSTANCE directly rather than resolving this
        // bean.
        BeanDefinition premiumStateBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(PremiumState.class), null, premiumStateDefinition, kind, emptyList);
        SingleInstanceFactory premiumStateInstance = new SingleInstanceFactory(premiumStateBean);
        String premiumStateKey = BeanDefinitionKt.indexKey(premiumStateBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(premiumStateKey, premiumStateInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(premiumStateInstance);
        }
        SubscriptionRepositoryDefinition subscriptionRepositoryDefinition = SubscriptionRepositoryDefinition.INSTANCE;
        // SubscriptionRepository is resolved by the erase, editor and render-type view-model
        // factories, so they all share this one instance.
        BeanDefinition subscriptionBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, subscriptionRepositoryDefinition, kind, emptyList);
        SingleInstanceFactory subscriptionInstance = new SingleInstanceFactory(subscriptionBean);
        String subscriptionKey = BeanDefinitionKt.indexKey(subscriptionBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(subscriptionKey, subscriptionInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(subscriptionInstance);
        }
        ProductRepositoryFactory productRepositoryFactory = ProductRepositoryFactory.INSTANCE;
        BeanDefinition productBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ProductRepository.class), null, productRepositoryFactory, kind, emptyList);
        SingleInstanceFactory productInstance = new SingleInstanceFactory(productBean);
        String productKey = BeanDefinitionKt.indexKey(productBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(productKey, productInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(productInstance);
        }
        ContextServiceFactory contextServiceFactory = ContextServiceFactory.INSTANCE;
        // ContextServiceFactory needs the Android application, so the container must have an
        // Android context set, or resolution fails.
        BeanDefinition contextServiceBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ContextService.class), null, contextServiceFactory, kind, emptyList);
        SingleInstanceFactory contextServiceInstance = new SingleInstanceFactory(contextServiceBean);
        String contextServiceKey = BeanDefinitionKt.indexKey(contextServiceBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(contextServiceKey, contextServiceInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(contextServiceInstance);
        }
        ContextStoreFactory contextStoreFactory = ContextStoreFactory.INSTANCE;
        // PurchaseManagerFactory resolves ContextStore when building AnimeRepository, so this
        // block must stay registered.
        BeanDefinition contextStoreBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ContextStore.class), null, contextStoreFactory, kind, emptyList);
        SingleInstanceFactory contextStoreInstance = new SingleInstanceFactory(contextStoreBean);
        String contextStoreKey = BeanDefinitionKt.indexKey(contextStoreBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(contextStoreKey, contextStoreInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(contextStoreInstance);
        }
        PurchaseManagerFactory purchaseManagerFactory = PurchaseManagerFactory.INSTANCE;
        // AnimeRepository's factory also resolves RestServerInterface, which
        // NetworkModuleDefinition registers, so the network module must be loaded alongside this
        // one.
        BeanDefinition purchaseManagerBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AnimeRepository.class), null, purchaseManagerFactory, kind, emptyList);
        SingleInstanceFactory purchaseManagerInstance = new SingleInstanceFactory(purchaseManagerBean);
        String purchaseManagerKey = BeanDefinitionKt.indexKey(purchaseManagerBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(purchaseManagerKey, purchaseManagerInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(purchaseManagerInstance);
        }
        PurchaseStateDefinition purchaseStateDefinition = PurchaseStateDefinition.INSTANCE;
        BeanDefinition removeBackgroundBean = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveBackgroundRepository.class), null, purchaseStateDefinition, kind, emptyList);
        SingleInstanceFactory removeBackgroundInstance = new SingleInstanceFactory(removeBackgroundBean);
        String removeBackgroundKey = BeanDefinitionKt.indexKey(removeBackgroundBean.getPrimaryType(), null, rootQualifier);
        module.saveMapping(removeBackgroundKey, removeBackgroundInstance);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(removeBackgroundInstance);
        }
        // Function1 must return a value; Unit.INSTANCE stands for no result, since the module is
        // filled in place.
        return Unit.INSTANCE;
    }
}
