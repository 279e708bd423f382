/*
 * Coroutine body with one suspension point. The first run (label 0) starts the photo load; if
 * loadBitmapFromUrl suspends, the coroutine is later resumed with label 1 and the photo as its
 * result. Both paths then join the drawing code, which runs without suspending and returns the
 * composed bitmap as the coroutine's value.
 */
package app.removebg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

/**
 * Loads the photo at $path (a url or a file path) and draws $bitmap over it. The photo is scaled to
 * cover the bitmap's size, centred, and blurred by $blur (0-100; 0 leaves it sharp). A photo that
 * cannot be loaded, or a failed drawing, gives null.
 */
public final class ApplyPhotoBackground extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the load starts and 1 after it; any other value throws.
     */
    public int label;
    public final RemoveBackgroundRepository repository;
    public final String $path;
    public final Bitmap $bitmap;
    public final float $blur;

    public ApplyPhotoBackground(RemoveBackgroundRepository removeBackgroundRepository, String path, Bitmap bitmap, float blur, Continuation<? super ApplyPhotoBackground> completion) {
        super(2, (Continuation) completion);
        this.repository = removeBackgroundRepository;
        this.$path = path;
        this.$bitmap = bitmap;
        this.$blur = blur;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ApplyPhotoBackground(this.repository, this.$path, this.$bitmap, this.$blur, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each invoke makes a new instance through create and runs it from label 0, so a run never
        // changes the label of this one.
        return ((ApplyPhotoBackground) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object photo;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                photo = RemoveBackgroundRepository.loadBitmapFromUrl(this.repository, this.$path, this);
                if (photo == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return photo;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                photo = obj;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (photo == null) {
            return null;
        }
        Bitmap background = (Bitmap) photo;
        Bitmap bitmap;
        try {
            int width = this.$bitmap.getWidth();
            int height = this.$bitmap.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // The larger ratio makes the photo cover the whole canvas: a 1000x500 bitmap over a
            // 400x400 photo gives scale max(2.5, 1.25) = 2.5, so the photo is drawn at 1000x1000.
            float scale = Math.max(width / (float) background.getWidth(), height / (float) background.getHeight());
            int scaledWidth = Math.round(background.getWidth() * scale);
            int scaledHeight = Math.round(background.getHeight() * scale);
            // Negative offsets centre the overflow: in that example top is (500 - 1000) / 2 =
            // -250, so 250 pixels fall outside above and below, and left is 0.
            int left = (width - scaledWidth) / 2;
            int top = (height - scaledHeight) / 2;
            canvas.drawBitmap(background, null, new Rect(left, top, left + scaledWidth, top + scaledHeight), paint);
            // blurBitmap cannot take a strength of 0, which means no blur.
            if (this.$blur > 0.0f) {
                // Runs between the two draws, so whatever it does to the canvas bitmap happens
                // before $bitmap goes on top; its return value is not used.
                RemoveBackgroundRepository.access$blurBitmap(this.repository, bitmap, this.$blur);
            }
            // Drawn unscaled at 0,0 because the canvas has $bitmap's own size; its transparent
            // pixels let the photo show through.
            canvas.drawBitmap(this.$bitmap, 0.0f, 0.0f, paint);
        } catch (Exception e) {
            // Only Exceptions are caught here, so Errors still propagate; a caught failure is
            // logged and the result becomes null.
            Timber.e(e);
            bitmap = null;
        }
        return bitmap;
    }
}
