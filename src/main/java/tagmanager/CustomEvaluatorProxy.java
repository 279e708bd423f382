/*
 * Forwards each custom evaluation to the service's remote customEvaluatorProxy and returns null
 * instead of throwing when the remote call raises RemoteException.
 */
package tagmanager;

import android.os.RemoteException;

import java.util.Map;

public final class CustomEvaluatorProxy implements CustomEvaluator {
    public final ContainerService service;

    public CustomEvaluatorProxy(ContainerService service) {
        this.service = service;
    }

    @Override // tagmanager.CustomEvaluator
    public final Object evaluate(String str, Map map) {
        try {
            return this.service.customEvaluatorProxy.evaluate(str, map);
        } catch (RemoteException e) {
            "Error calling customEvaluator proxy:".concat(String.valueOf(e.getMessage()));
            return null;
        }
    }
}
