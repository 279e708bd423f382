/*
 * Stores the Application it is constructed with in a public final field and has no other
 * behaviour.
 */
package app.removebg;

import android.app.Application;

/**
 * App-wide singleton (Koin) for the premium products, built on the application context; no screen
 * reads it yet.
 */
public final class ProductRepository {
    public final Application application;

    public ProductRepository(Application application) {
        this.application = application;
    }
}
