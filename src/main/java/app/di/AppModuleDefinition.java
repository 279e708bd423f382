package app.di;

import app.data.ContextService;
import app.data.ContextStore;
import app.removebg.BitmapHandler;
import app.removebg.PremiumState;
import app.removebg.ProductRepository;
import app.removebg.PurchaseManager;
import app.removebg.RemoveBackgroundRepository;
import app.storage.Storage;
import ixvelio.app.remove.repository.SubscriptionRepository;

/**
 * Registers nine singleton definitions. Each pairs a type (second argument) with the definition
 * object that builds it (fourth argument).
 */
public final class AppModuleDefinition extends mj.k_2 implements lj.l_2 {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    @Override
    public Object b(Object moduleObject) {
        rl.a_2 module = (rl.a_2) moduleObject;
        mj.j_2.g(module, "$this$module");
        // Each block registers one singleton definition under the root scope.
        PurchaseManagerDefinition purchaseManagerDefinition = PurchaseManagerDefinition.INSTANCE;
        // Every block below shares these: the Singleton kind, the root qualifier and emptyList as
        // the last argument.
        nl.c_2 kind = nl.c_2.Singleton;
        ul.a_2 scopeRegistry = ul.a_2.e;
        tl.b_2 rootQualifier = ul.a_2.f;
        aj.p emptyList = aj.p.A;
        // The type passed here decides which lookups this bean answers. The definition object
        // passed as the fourth argument is what actually creates the instance.
        nl.a_2 bitmapHandlerBean = new nl.a_2(rootQualifier, mj.x_2.a(BitmapHandler.class), null, purchaseManagerDefinition, kind, emptyList);
        pl.d_2 bitmapHandlerInstance = new pl.d_2(bitmapHandlerBean);
        // The key comes from the bean's type and the root qualifier, with no name. A second block
        // for the same type here would yield the same key.
        String bitmapHandlerKey = a1.e_2.j(bitmapHandlerBean.b, null, rootQualifier);
        // To add a type, copy a whole block: bean, instance, key, the module.a call and the
        // module.a check. Give it a distinct type.
        module.a(bitmapHandlerKey, bitmapHandlerInstance, false);
        if (module.a) {
            module.b.add(bitmapHandlerInstance);
        }
        ServiceDefinitionE0 serviceDefinitionE0 = ServiceDefinitionE0.INSTANCE;
        nl.a_2 serviceBean = new nl.a_2(rootQualifier, mj.x_2.a(v5.q_2.class), null, serviceDefinitionE0, kind, emptyList);
        pl.d_2 serviceInstance = new pl.d_2(serviceBean);
        String serviceKey = a1.e_2.j(serviceBean.b, null, rootQualifier);
        module.a(serviceKey, serviceInstance, false);
        if (module.a) {
            module.b.add(serviceInstance);
        }
        ServiceDefinitionE0Alt serviceDefinitionE0Alt = ServiceDefinitionE0Alt.INSTANCE;
        nl.a_2 storageBean = new nl.a_2(rootQualifier, mj.x_2.a(Storage.class), null, serviceDefinitionE0Alt, kind, emptyList);
        pl.d_2 storageInstance = new pl.d_2(storageBean);
        String storageKey = a1.e_2.j(storageBean.b, null, rootQualifier);
        module.a(storageKey, storageInstance, false);
        if (module.a) {
            module.b.add(storageInstance);
        }
        ServiceDefinitionH serviceDefinitionH = ServiceDefinitionH.INSTANCE;
        nl.a_2 premiumStateBean = new nl.a_2(rootQualifier, mj.x_2.a(PremiumState.class), null, serviceDefinitionH, kind, emptyList);
        pl.d_2 premiumStateInstance = new pl.d_2(premiumStateBean);
        String premiumStateKey = a1.e_2.j(premiumStateBean.b, null, rootQualifier);
        module.a(premiumStateKey, premiumStateInstance, false);
        if (module.a) {
            module.b.add(premiumStateInstance);
        }
        SubscriptionRepositoryDefinition subscriptionRepositoryDefinition = SubscriptionRepositoryDefinition.INSTANCE;
        nl.a_2 subscriptionBean = new nl.a_2(rootQualifier, mj.x_2.a(SubscriptionRepository.class), null, subscriptionRepositoryDefinition, kind, emptyList);
        pl.d_2 subscriptionInstance = new pl.d_2(subscriptionBean);
        String subscriptionKey = a1.e_2.j(subscriptionBean.b, null, rootQualifier);
        module.a(subscriptionKey, subscriptionInstance, false);
        if (module.a) {
            module.b.add(subscriptionInstance);
        }
        ProductRepositoryFactory productRepositoryFactory = ProductRepositoryFactory.INSTANCE;
        nl.a_2 productBean = new nl.a_2(rootQualifier, mj.x_2.a(ProductRepository.class), null, productRepositoryFactory, kind, emptyList);
        pl.d_2 productInstance = new pl.d_2(productBean);
        String productKey = a1.e_2.j(productBean.b, null, rootQualifier);
        module.a(productKey, productInstance, false);
        if (module.a) {
            module.b.add(productInstance);
        }
        ContextServiceFactory contextServiceFactory = ContextServiceFactory.INSTANCE;
        nl.a_2 contextServiceBean = new nl.a_2(rootQualifier, mj.x_2.a(ContextService.class), null, contextServiceFactory, kind, emptyList);
        pl.d_2 contextServiceInstance = new pl.d_2(contextServiceBean);
        String contextServiceKey = a1.e_2.j(contextServiceBean.b, null, rootQualifier);
        module.a(contextServiceKey, contextServiceInstance, false);
        if (module.a) {
            module.b.add(contextServiceInstance);
        }
        ContextStoreFactory contextStoreFactory = ContextStoreFactory.INSTANCE;
        nl.a_2 contextStoreBean = new nl.a_2(rootQualifier, mj.x_2.a(ContextStore.class), null, contextStoreFactory, kind, emptyList);
        pl.d_2 contextStoreInstance = new pl.d_2(contextStoreBean);
        String contextStoreKey = a1.e_2.j(contextStoreBean.b, null, rootQualifier);
        module.a(contextStoreKey, contextStoreInstance, false);
        if (module.a) {
            module.b.add(contextStoreInstance);
        }
        PurchaseManagerFactory purchaseManagerFactory = PurchaseManagerFactory.INSTANCE;
        nl.a_2 purchaseManagerBean = new nl.a_2(rootQualifier, mj.x_2.a(PurchaseManager.class), null, purchaseManagerFactory, kind, emptyList);
        pl.d_2 purchaseManagerInstance = new pl.d_2(purchaseManagerBean);
        String purchaseManagerKey = a1.e_2.j(purchaseManagerBean.b, null, rootQualifier);
        module.a(purchaseManagerKey, purchaseManagerInstance, false);
        if (module.a) {
            module.b.add(purchaseManagerInstance);
        }
        PurchaseStateDefinition purchaseStateDefinition = PurchaseStateDefinition.INSTANCE;
        nl.a_2 removeBackgroundBean = new nl.a_2(rootQualifier, mj.x_2.a(RemoveBackgroundRepository.class), null, purchaseStateDefinition, kind, emptyList);
        pl.d_2 removeBackgroundInstance = new pl.d_2(removeBackgroundBean);
        String removeBackgroundKey = a1.e_2.j(removeBackgroundBean.b, null, rootQualifier);
        module.a(removeBackgroundKey, removeBackgroundInstance, false);
        if (module.a) {
            module.b.add(removeBackgroundInstance);
        }
        return zi.l_2.a;
    }
}
