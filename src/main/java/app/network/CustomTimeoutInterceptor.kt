/*
 * OkHttp interceptor that turns per-request headers into chain timeouts before the call proceeds.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Lets one request use its own timeouts: the headers X-Connect-Timeout, X-Read-Timeout and
 * X-Write-Timeout (seconds) replace the client's timeouts for that call and are not sent.
 */
class CustomTimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Each with* call returns a new chain, so next is reassigned to accumulate all three
        // settings.
        var next = chain
        // A missing or non-integer value, such as "abc" or "1.5", keeps the client's timeout;
        // "X-Connect-Timeout: 30" gives 30 seconds.
        request.header(CONNECT_TIMEOUT)?.toIntOrNull()?.let { next = next.withConnectTimeout(it, TimeUnit.SECONDS) }
        request.header(READ_TIMEOUT)?.toIntOrNull()?.let { next = next.withReadTimeout(it, TimeUnit.SECONDS) }
        request.header(WRITE_TIMEOUT)?.toIntOrNull()?.let { next = next.withWriteTimeout(it, TimeUnit.SECONDS) }
        return next.proceed(
            request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT)
                .removeHeader(READ_TIMEOUT)
                .removeHeader(WRITE_TIMEOUT)
                .build()
        )
    }

    companion object {
        const val CONNECT_TIMEOUT = "X-Connect-Timeout"
        const val READ_TIMEOUT = "X-Read-Timeout"
        const val WRITE_TIMEOUT = "X-Write-Timeout"
    }
}
