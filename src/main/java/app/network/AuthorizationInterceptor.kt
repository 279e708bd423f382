/*
 * OkHttp interceptor that rebuilds each request with a token computed at that moment, then passes
 * it down the chain.
 */
package app.network

import android.app.Application
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <token>" from TokenRepository to every request.
 */
class AuthorizationInterceptor(
    private val tokenRepository: TokenRepository,
    private val context: Application
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Authorization header the request already had, rather than adding a
        // second one.
        val request = chain.request().newBuilder()
            .header(HEADER, PREFIX + tokenRepository.token())
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val HEADER = "Authorization"
        const val PREFIX = "Bearer "
    }
}
