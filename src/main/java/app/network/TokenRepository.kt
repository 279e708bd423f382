/*
 * Keeps the install id in the private preferences file "auth" and builds the token that
 * AuthorizationInterceptor and Authenticator send; for example, install id "abc" at clock time
 * 12345678 ms gives "abc.12345", because the division drops the milliseconds.
 */
package app.network

import android.app.Application
import android.content.Context
import com.lyft.kronos.KronosClock
import java.util.UUID

/**
 * The token the app sends to its server: this install's id and the current time in seconds,
 * "<installId>.<seconds>". The time comes from the Kronos clock, which answers with the device
 * clock until an NTP sync succeeds, so a token is always at hand without waiting.
 */
class TokenRepository(
    private val kronosClock: KronosClock,
    context: Application
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A random id made on first use and kept for the life of the install.
     */
    val installId: String
        /**
         * The lock makes read-or-create one step on this instance, so two threads on first use
         * cannot store different ids; apply writes to disk in the background, but later reads see
         * the value at once.
         */
        @Synchronized get() = preferences.getString(KEY_INSTALL_ID, null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY_INSTALL_ID, it).apply()
            }

    /**
     * A token stamped with the current time.
     */
    fun token(): String = "$installId.${kronosClock.getCurrentTimeMs() / 1000}"

    companion object {
        const val PREFERENCES_NAME = "auth"
        const val KEY_INSTALL_ID = "install_id"
    }
}
