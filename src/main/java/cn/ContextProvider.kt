package cn

import android.content.Context

/**
 * Gives view models the application context without holding an activity.
 */
class ContextProvider(private val context: Context) {
    fun getContext(): Context = context
}
