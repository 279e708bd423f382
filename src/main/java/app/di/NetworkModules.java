package app.di;

import ab.cq2;

public final class NetworkModules {
    /**
     * Network module; it registers only the RestServerInterface singleton.
     */
    public static final rl.a_2 networkModule = cq2.v(false, NetworkModuleDefinition.INSTANCE, 1);
}
