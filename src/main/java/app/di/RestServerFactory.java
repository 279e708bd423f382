package app.di;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import app.network.RestServerInterface;

public final class RestServerFactory extends mj.k_2 implements lj.p {
    public static final RestServerFactory INSTANCE = new RestServerFactory();

    public RestServerFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$single");
        mj.j_2.g(parameters, "it");
        yl.c0_2 retrofit = (yl.c0_2) scope.a(mj.x_2.a(yl.c0_2.class), null, null);
        rl.a_2 module = NetworkModules.networkModule;
        mj.j_2.g(retrofit, "retrofit");
        Class<RestServerInterface> serviceClass = RestServerInterface.class;
        // Validates the service interface and builds its dynamic proxy.
        if (serviceClass.isInterface()) {
            // Breadth-first walk over the service interface and every interface it extends. A type
            // parameter anywhere in this hierarchy is rejected.
            ArrayDeque pending = new ArrayDeque(1);
            pending.add(serviceClass);
            while (true) {
                if (!(!pending.isEmpty())) {
                    break;
                }
                Class current = (Class) pending.removeFirst();
                if (current.getTypeParameters().length > 0) {
                    StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                    message.append(current.getName());
                    // The message names the interface that has the type parameter. When that is a
                    // parent interface, it also names the service.
                    if (current != serviceClass) {
                        message.append(" which is an interface of ");
                        message.append(serviceClass.getName());
                    }
                    throw new IllegalArgumentException(message.toString());
                }
                Collections.addAll(pending, current.getInterfaces());
            }
            // When retrofit.g is true, declared methods go through retrofit.b before the proxy
            // exists. Static methods are skipped, and so are default methods when platform.a is
            // true.
            if (retrofit.g) {
                yl.w_2 platform = yl.w_2.c;
                for (Method method : serviceClass.getDeclaredMethods()) {
                    if (!((platform.a && method.isDefault()) || Modifier.isStatic(method.getModifiers()))) {
                        retrofit.b(method);
                    }
                }
            }
            // Calls on the returned proxy are dispatched to the yl.b0_2 handler, which holds
            // retrofit and the service class.
            Object newProxyInstance = Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, new yl.b0_2(retrofit, serviceClass));
            mj.j_2.f(newProxyInstance, "retrofit.create(RestServerInterface::class.java)");
            return (RestServerInterface) newProxyInstance;
        }
        // Any non-interface, including an abstract class, ends here.
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
