/*
 * OkHttp interceptor that rebuilds each outgoing request with an added User-Agent header naming
 * the app, package, build and Android release. It carries the URL, method, body and tags over,
 * then passes the copy down the chain.
 */
package app.di;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import ixvelio.app.remove.R;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public final class UserAgentInterceptor implements Interceptor {
    /**
     * Supplies the app name resource and package name on every request; a null context makes
     * intercept fail at its first check.
     */
    public final Context context;

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }

    @Override // Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(chain, "it");
        Request request = chain.request();
        Objects.requireNonNull(request);
        new LinkedHashMap();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // Tags become a mutable map, or an empty one when the request has none, so the rebuilt
        // request keeps the same tags.
        Map tags = request.getTags$okhttp().isEmpty() ? new LinkedHashMap() : MapsKt.toMutableMap(request.getTags$okhttp());
        Headers.Builder headersBuilder = request.headers().newBuilder();
        // Example: with app name A, package p and Android release 13 the value is A/3.6.1
        // (p;build:161;Android 13) okhttp/4.9.3. The version and build strings are fixed in the
        // format arguments, not read at runtime.
        String userAgent = String.format("%s/%s (%s;build:%s;Android %s) okhttp/%s", Arrays.copyOf(new Object[]{this.context.getString(R.string.app_name), "3.6.1", this.context.getPackageName(), "161", Build.VERSION.RELEASE, "4.9.3"}, 6));
        Intrinsics.checkNotNullExpressionValue(userAgent, "format(format, *args)");
        // add appends rather than replaces, so a request that already carries a User-Agent header
        // leaves with two.
        headersBuilder.add("User-Agent", userAgent);
        if (url != null) {
            Headers headers = headersBuilder.build();
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = MapsKt.emptyMap();
            } else {
                // Non-empty tags are copied again and wrapped as unmodifiable, so later changes to
                // the working map cannot reach the sent request.
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
                Intrinsics.checkNotNullExpressionValue(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            // Proceeds with the rebuilt request and returns the downstream response unchanged.
            return chain.proceed(new Request(url, method, headers, body, immutableTags));
        }
        // Reached only when the original request reports a null URL.
        throw new IllegalStateException("url == null".toString());
    }
}
