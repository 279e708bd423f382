// Stand-in for Firebase (FirebaseApp as some callers inline it): context and applicationContext are
// the app's context; the checks pass while the stand-in app is live.
package firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppInstance {
    public final Context context;
    public final Context applicationContext;

    private FirebaseAppInstance(Context context) {
        this.context = context;
        this.applicationContext = context;
    }

    public static FirebaseAppInstance getInstance() {
        return new FirebaseAppInstance(FirebaseApp.getInstance().applicationContext);
    }

    public void checkNotDeleted() {
        FirebaseApp.getInstance().checkNotDeleted();
    }

    public void checkState() {
        checkNotDeleted();
    }

    public void initialize() {
        checkNotDeleted();
    }
}
