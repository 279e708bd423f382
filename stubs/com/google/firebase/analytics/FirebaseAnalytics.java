// Stand-in for Firebase Analytics: nothing is sent anywhere; every logged event is recorded in this
// process (name and parameters) so that a run can read them back through loggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (EVENTS) {
            // Unlike Firebase, which uploads events, this keeps each in memory with a copied
            // bundle; the list never shrinks.
            EVENTS.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public static List<Event> loggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
