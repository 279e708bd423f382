package app.data;

import android.app.Application;
import android.content.Context;

/**
 * App-wide singleton (Koin) built on the application context; gives view models (the picker's
 * ComponentContext) the context without holding an activity.
 */
public final class ContextService {
    public final Application application;

    public ContextService(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }
}
