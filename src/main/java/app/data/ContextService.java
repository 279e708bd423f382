/*
 * Keeps the Application it was built with and hands it out as a Context.
 */
package app.data;

import android.app.Application;
import android.content.Context;

/**
 * App-wide singleton (Koin) built on the application context; the image picker's view model reads
 * the context through it.
 */
public final class ContextService {
    public final Application application;

    public ContextService(Application application) {
        this.application = application;
    }

    /**
     * Returns the Application itself, so callers get a context that outlives any activity.
     */
    public Context getContext() {
        return application;
    }
}
