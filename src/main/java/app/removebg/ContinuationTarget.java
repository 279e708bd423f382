package app.removebg;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ContinuationTarget implements a5.a_2 {
    public final wj.j_2 continuation;

    @Override
    public void i(Drawable drawable) {
    }

    @Override
    public void j(Drawable drawable) {
    }

    public ContinuationTarget(wj.j_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void h(Drawable drawable) {
        wj.j_2 continuation = this.continuation;
        // A drawable that is not a BitmapDrawable throws ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Resumes with a new immutable ARGB_8888 copy that is separate from the drawable's own
        // bitmap.
        continuation.j(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
