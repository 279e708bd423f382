// Stand-in for Firebase (FirebaseApp under its shrunk name): b() is getInstance, a() checks that the
// app is live, field a is the application context.
package kd;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class d_2 {
    public final Context a;

    private d_2(Context context) {
        this.a = context;
    }

    public static d_2 b() {
        return new d_2(FirebaseApp.getInstance().applicationContext);
    }

    public void a() {
        FirebaseApp.getInstance().checkNotDeleted();
    }
}
