/*
 * Holds the network Koin module, built at class load from NetworkModuleDefinition without eager
 * creation.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class NetworkModules {
    public static final Module networkModule = ModuleDSLKt.module(false, NetworkModuleDefinition.INSTANCE);
}
