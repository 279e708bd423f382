/*
 * ProgressHolder is the only subclass, so every LoadingState is a progress indicator that carries
 * just its message resource.
 */
package app.state

/**
 * A running operation shown with the loading indicator (null where nothing runs). messageRes is
 * the string resource shown with it, 0 meaning no message.
 */
sealed class LoadingState(val messageRes: Int) {
    class ProgressHolder(messageRes: Int) : LoadingState(messageRes)
}
