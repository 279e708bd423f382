/*
 * Data class, so two errors with an equal title and message are equal.
 */
package ui

/**
 * An error a screen shows with a way to retry. No error is represented by null.
 */
sealed class ErrorState {
    data class Error(val title: String, val message: String) : ErrorState()
}
