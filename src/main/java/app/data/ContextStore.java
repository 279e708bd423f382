/*
 * Holds the Application it was built with in a public final field and does nothing else.
 */
package app.data;

import android.app.Application;

/**
 * App-wide singleton (Koin) built on the application context; no screen reads it yet.
 */
public final class ContextStore {
    public final Application application;

    public ContextStore(Application application) {
        this.application = application;
    }
}
