package app.di;

import ab.cq2;

import app.storage.Storage;

public final class AppModules {
    public static final Storage storage = new Storage();
    /**
     * Module built from AppModuleDefinition, holding the app's root-scope singleton definitions.
     */
    public static final rl.a_2 appModule = cq2.v(false, AppModuleDefinition.INSTANCE, 1);
}
