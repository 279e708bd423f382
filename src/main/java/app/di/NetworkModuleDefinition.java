package app.di;

import app.network.RestServerInterface;

public final class NetworkModuleDefinition extends mj.k_2 implements lj.l_2 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    public NetworkModuleDefinition() {
        super(1);
    }

    @Override
    public Object b(Object moduleObject) {
        rl.a_2 module = (rl.a_2) moduleObject;
        mj.j_2.g(module, "$this$module");
        RestServerFactory restServerFactory = RestServerFactory.INSTANCE;
        nl.c_2 kind = nl.c_2.Singleton;
        ul.a_2 scopeRegistry = ul.a_2.e;
        tl.b_2 qualifier = ul.a_2.f;
        aj.p emptyList = aj.p.A;
        // RestServerFactory creates the instance, running the interface checks and proxy creation
        // shown there.
        nl.a_2 restServerBean = new nl.a_2(qualifier, mj.x_2.a(RestServerInterface.class), null, restServerFactory, kind, emptyList);
        pl.d_2 restServerInstance = new pl.d_2(restServerBean);
        // The key is built from the type and the root qualifier. Registering RestServerInterface
        // elsewhere under the same qualifier would produce the same key.
        String restServerKey = a1.e_2.j(restServerBean.b, null, qualifier);
        module.a(restServerKey, restServerInstance, false);
        if (module.a) {
            module.b.add(restServerInstance);
        }
        return zi.l_2.a;
    }
}
