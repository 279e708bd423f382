/*
 * One shared INSTANCE is passed as the onError consumer. accept logs the throwable through Timber
 * at error level and never rethrows it.
 */
package errors;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

/**
 * Error handler of HomeActivity's subscription to the presenter's events: logs the error, so a
 * failing event stream does not reach RxJava's global error handler.
 */
public final class ReferrerConnection implements Consumer<Throwable> {
    public static final ReferrerConnection INSTANCE = new ReferrerConnection();

    private ReferrerConnection() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
