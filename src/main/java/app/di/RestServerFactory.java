package app.di;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import app.network.RestServerInterface;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class RestServerFactory extends Lambda implements Function2 {
    public static final RestServerFactory INSTANCE = new RestServerFactory();

    public RestServerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        Scope scope = (Scope) scopeObject;
        ParametersHolder parameters = (ParametersHolder) parametersObject;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Retrofit retrofit = (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        Module module = NetworkModules.networkModule;
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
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
            Object newProxyInstance = retrofit.create(serviceClass);
            Intrinsics.checkNotNullExpressionValue(newProxyInstance, "retrofit.create(RestServerInterface::class.java)");
            return (RestServerInterface) newProxyInstance;
        }
        // Any non-interface, including an abstract class, ends here.
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
