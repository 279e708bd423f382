/*
 * Because Error extends CustomResult<Nothing> and T is covariant, one Error fits a result of any
 * type.
 */
package ixvelio.app.remove.network.model

/**
 * Outcome of a server call made through app.network.safeApiCall.
 */
sealed class CustomResult<out T> {

    data class Success<out T>(val data: T) : CustomResult<T>()

    data class Error(val exception: Exception) : CustomResult<Nothing>()
}
