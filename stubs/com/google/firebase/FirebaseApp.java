// Stand-in for Firebase (com.google.firebase.FirebaseApp): the real one needs the project's Firebase
// configuration, which the project lacks. IxveLioApplication initializes it with the app's context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;

    private FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * Never null here, unlike Firebase, which gives null when the project's options cannot be
     * read.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void checkNotDeleted() {
    }
}
