package app.di;

import ab.do_;

import app.data.ContextStore;
import app.network.RestServerInterface;
import app.removebg.PurchaseManager;

public final class PurchaseManagerFactory extends mj.k_2 implements lj.p {
    public static final PurchaseManagerFactory INSTANCE = new PurchaseManagerFactory();

    public PurchaseManagerFactory() {
        super(2);
    }

    /**
     * PurchaseManager needs the application, RestServerInterface and ContextStore. Both types must
     * be resolvable from the scope when this runs.
     */
    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$single");
        mj.j_2.g(parameters, "it");
        return new PurchaseManager(do_.f(scope), (RestServerInterface) scope.a(mj.x_2.a(RestServerInterface.class), null, null), (ContextStore) scope.a(mj.x_2.a(ContextStore.class), null, null));
    }
}
