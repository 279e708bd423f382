/*
 * Builds the app module once at class load from AppModuleDefinition, without eager creation, next
 * to a static Storage.
 */
package app.di;

import app.storage.Storage;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModules {
    public static final Storage storage = new Storage();
    public static final Module appModule = ModuleDSLKt.module(false, AppModuleDefinition.INSTANCE);
}
