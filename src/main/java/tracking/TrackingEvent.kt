/*
 * Sends the same name and Bundle to Firebase Analytics on every log() call, so one event can be
 * logged many times.
 */
package tracking

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** An analytics event to log when something happens later (a toast shows or closes). */
class TrackingEvent(val name: String, val params: Bundle = Bundle()) {
    fun log() {
        Firebase.analytics.logEvent(name, params)
    }
}
