/*
 * Implements three OkHttp EventListener callbacks. A call's start logs its method and URL, and its
 * end or failure logs the URL, with the failure's exception passed to Timber as the throwable; no
 * state is kept between calls.
 */
package app.di;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import timber.log.Timber;

/**
 * Logs the start, end and failure of every call made by the app's OkHttp client (debug level).
 */
public final class HttpLogger extends EventListener {

    @Override
    public void callStart(Call call) {
        Timber.d("HTTP %s %s", call.request().method(), call.request().url());
    }

    @Override
    public void callEnd(Call call) {
        Timber.d("HTTP done %s", call.request().url());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Timber.d(ioe, "HTTP failed %s", call.request().url());
    }
}
