package app.di;

import android.content.Context;
import android.os.Build;

import com.karumi.dexter.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Adds a User-Agent header to every outgoing request. The request is then rebuilt around the new
 * headers, keeping its url, method, body and tags.
 */
public final class UserAgentInterceptor implements gk.w_2 {
    public final Context context;

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }

    @Override // gk.w_2
    public final gk.g0_2 intercept(gk.w_2.a_2 chain) {
        Context context = this.context;
        mj.j_2.g(context, "$context");
        mj.j_2.g(chain, "it");
        gk.b0_2 request = chain.f();
        Objects.requireNonNull(request);
        new LinkedHashMap();
        gk.v_2 url = request.b;
        String method = request.c;
        gk.f0_2 body = request.e;
        Map tags = request.f.isEmpty() ? new LinkedHashMap() : aj.u_2.s(request.f);
        gk.u_2.a_2 headersBuilder = request.d.l();
        // App and library versions and the build number are fixed here and must be edited by hand.
        // Example: app name X, package p, Android 14 gives "X/3.6.1 (p;build:161;Android 14)
        // okhttp/4.9.3".
        String userAgent = String.format("%s/%s (%s;build:%s;Android %s) okhttp/%s", Arrays.copyOf(new Object[]{this.context.getString(R.string.app_name), "3.6.1", this.context.getPackageName(), "161", Build.VERSION.RELEASE, "4.9.3"}, 6));
        mj.j_2.f(userAgent, "format(format, *args)");
        headersBuilder.a("User-Agent", userAgent);
        if (url != null) {
            gk.u_2 headers = headersBuilder.d();
            byte[] emptyBytes = hk.c_2.a;
            Map immutableTags;
            // Empty tags share one empty map. Otherwise a read-only copy is taken, so later
            // changes to tags cannot reach the new request.
            if (tags.isEmpty()) {
                immutableTags = aj.q_2.A;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
                mj.j_2.f(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            return chain.g(new gk.b0_2(url, method, headers, body, immutableTags));
        }
        // Reached only when the incoming request has no url.
        throw new IllegalStateException("url == null".toString());
    }
}
