package app.removebg;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil.target.Target;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationTarget implements Target {
    public final CancellableContinuation continuation;

    @Override
    public void onStart(Drawable drawable) {
    }

    @Override
    public void onError(Drawable drawable) {
        // Resumes with null, so that a failed load ends the suspended call instead of leaving it
        // waiting until it is cancelled.
        this.continuation.resumeWith(null);
    }

    public ContinuationTarget(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        CancellableContinuation continuation = this.continuation;
        // A drawable that is not a BitmapDrawable throws ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Resumes with a new immutable ARGB_8888 copy that is separate from the drawable's own
        // bitmap.
        continuation.resumeWith(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
