/*
 * OkHttp calls authenticate on each 401; a returned request is sent as the retry, and null ends
 * it.
 */
package app.network

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers the server's 401 by repeating the request once with a fresh token; if that one is
 * refused too (or the token has not changed), the 401 goes to the caller.
 */
class Authenticator(
    private val tokenRepository: TokenRepository
) : okhttp3.Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val token = AuthorizationInterceptor.PREFIX + tokenRepository.token()
        // Tokens carry whole seconds, so within the same second the fresh token equals the one
        // already sent.
        if (response.request.header(AuthorizationInterceptor.HEADER) == token) return null
        return response.request.newBuilder()
            .header(AuthorizationInterceptor.HEADER, token)
            .build()
    }
}
