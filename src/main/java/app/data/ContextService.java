package app.data;

import android.app.Application;

/**
 * App-wide singleton (Koin) built on the application context; no screen reads it yet.
 */
public final class ContextService {
    public final Application application;

    public ContextService(Application application) {
        this.application = application;
    }
}
