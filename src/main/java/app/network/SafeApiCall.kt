/*
 * Wraps a suspend call's result or exception in a CustomResult.
 */
package app.network

import ixvelio.app.remove.network.model.CustomResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one server call and wraps its outcome: the response as Success, any failure (no network,
 * an HTTP error, a malformed body) as Error. Cancellation is passed on.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): CustomResult<T> {
    return try {
        CustomResult.Success(call())
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception; without this clause it would become an
        // Error and the cancellation would be swallowed.
        throw e
    } catch (e: Exception) {
        CustomResult.Error(e)
    }
}
